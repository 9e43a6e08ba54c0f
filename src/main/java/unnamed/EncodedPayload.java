package unnamed;

/**
 * One event together with its transformer, encoding, priority and backend name. Instances come
 * from builder().
 */
public abstract class EncodedPayload {

    /**
     * Get the priority
     */
    public abstract Priority getPriority();

    /**
     * Get the encoding
     */
    public abstract Encoding getEncoding();

    /**
     * Gets the transformer for the {@link #getEventPayload()}
     */
    public abstract Transformer<?, byte[]> getTransformer();

    /**
     * Gets the event payload
     */
    public abstract EventPayload<?> getEventPayload();

    /**
     * Gets the backend name
     */
    public abstract String getBackendName();

    /**
     * Builder for {@link EncodedPayload}
     */
    public static Builder builder() {
        // AutoValue_EncodedPayload supplies the concrete builder.
        return new AutoValue_EncodedPayload.Builder();
    }

    public abstract static class Builder {
        /**
         * Sets the priority
         */
        public abstract Builder setPriority(Priority priority);

        /**
         * Sets the encoding
         */
        public abstract Builder setEncoding(Encoding encoding);

        /**
         * Sets the transformer for the event payload
         */
        public abstract Builder setTransformer(Transformer<?, byte[]> transformer);

        /**
         * Sets the {@link EventPayload}
         */
        public abstract Builder setEventPayload(EventPayload<?> event);

        /**
         * Sets the backend name
         */
        public abstract Builder setBackendName(String backendName);

        /**
         * Builds the {@link EncodedPayload}
         */
        public abstract EncodedPayload build();
    }

    /**
     * Encodes the {@link #getEventPayload()} based on the transformer
     */
    @SuppressWarnings("unchecked")
    public byte[] encodeToBytes() {
        // Raw cast: the transformer's input type is a wildcard. A transformer paired with data of
        // the wrong type is therefore not caught at compile time, only when apply runs.
        return (byte[]) ((Transformer) getTransformer()).apply(getEventPayload().getData());
    }

}
