/*
 * Immutable holder that pairs a remote callback descriptor and an index with a decoder.
 */
package unnamed;

public final class Registration {
    public final Decoder<?> callback;
    public final RemoteCallback descriptor;
    public final int index;

    public Registration(RemoteCallback descriptor, int index, Decoder<?> callback) {
        this.descriptor = descriptor;
        this.index = index;
        this.callback = callback;
    }
}
