/*
 * Declares operations on map-valued fields passed as Object, covering merging, making immutable,
 * building, sizing entries and reading metadata, and leaves the concrete map type to
 * implementations.
 */
package unnamed;

import java.util.Map;

public interface MapOperations {
    Object mergeMaps(Object first, Object second);

    Object toImmutableMap(Object map);

    MapEntryInfo.Metadata<?, ?> mapMetadata(Object map);

    Map<?, ?> asMap(Object mapField);

    Object toMapBuilder(Object map);

    int getMapEntrySize(int fieldNumber, Object map, Object metadata);

    boolean isImmutable(Object map);

    Map<?, ?> forMapData(Object mapData);
}
