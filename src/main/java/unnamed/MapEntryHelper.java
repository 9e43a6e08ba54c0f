/*
 * Computes the encoded size of a key-value entry from its metadata using CodedStream size helpers.
 */
package unnamed;

public class MapEntryHelper<K, V> {
    public MapEntryHelper.Metadata<K, V> metadata;

    public int computeSize(int fieldNumber, K key, V value) {
        // The result is the tag size for fieldNumber plus the bytes needed to write the element
        // size as an unsigned 32-bit length prefix.
        return CodedStream.computeTagSize(fieldNumber) + CodedStream.computeUInt32SizeNoTag(computeElementSize(this.metadata, key, value));
    }

    public MapEntryHelper.Metadata<K, V> getMetadata() {
        return this.metadata;
    }

    public static class Metadata<K, V> {
    }

    public static <K, V> void writeElement(CodedStream output, MapEntryHelper.Metadata<K, V> metadata, K key, V value) {
        throw null;
    }

    public static <K, V> int computeElementSize(MapEntryHelper.Metadata<K, V> metadata, K key, V value) {
        throw null;
    }
}
