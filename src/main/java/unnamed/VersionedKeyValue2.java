/*
 * Lite generated message with two fields, an int version (field 1) and a ByteBlob keyValue (field
 * 2). Both can be read publicly but set only through the nested Builder. A shared default instance
 * is created and registered with GeneratedMessageLite when the class loads, and newBuilder,
 * parseFrom and the parser all start from it. dynamicMethod answers the runtime's requests for new
 * instances, builders, field metadata, the default instance and the parser.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class VersionedKeyValue2 extends
        GeneratedMessageLite<VersionedKeyValue2, VersionedKeyValue2.Builder> implements
        ProblemSource {
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static final VersionedKeyValue2 DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request; it is volatile so that the double-checked
     * lock in dynamicMethod publishes the finished parser to other threads.
     */
    private static volatile MessageParser<VersionedKeyValue2> PARSER;

    static {
        DEFAULT_INSTANCE = new VersionedKeyValue2();
        GeneratedMessageLite.I(
                VersionedKeyValue2.class, DEFAULT_INSTANCE);
    }

    private int version_;
    /**
     * Starts as ByteBlob.EMPTY, and the setter rejects null, so getKeyValue never returns null.
     */
    private ByteBlob keyValue_ = ByteBlob.EMPTY;

    @NonNull
    public static VersionedKeyValue2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getVersion() {
        return version_;
    }

    private void setVersionField(int value) {
        version_ = value;
    }

    public ByteBlob getKeyValue() {
        return keyValue_;
    }

    private void setKeyValueField(ByteBlob value) {
        // getClass() throws NullPointerException when the argument is null, so keyValue_ never
        // holds null.
        value.getClass();
        keyValue_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.p();
    }

    public static VersionedKeyValue2 parseFrom(
            ByteBlob data,
            ExtensionRegistry extensionRegistry)
            throws ParseException2 {
        return GeneratedMessageLite.C(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    public final Object dynamicMethod(f method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionedKeyValue2();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names are listed in the same order as the field number constants.
                Object[] objects = new Object[]{
                        "version_",
                        "keyValue_",
                };
                String info = "";
                return GeneratedMessageLite.B(
                        DEFAULT_INSTANCE,
                        info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                MessageParser<VersionedKeyValue2> parser = PARSER;
                if (parser == null) {
                    synchronized (
                            VersionedKeyValue2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.b<VersionedKeyValue2>(
                                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Returns 1 for every instance, because no initialization check is made.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any method kind not handled above is rejected.
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
            GeneratedMessageLite.a<VersionedKeyValue2, Builder> implements
            ProblemSource {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        @NonNull
        public Builder setKeyValue(ByteBlob value) {
            // Each setter calls q() before writing to b and returns this, so calls can be chained.
            q();
            b.setKeyValueField(value);
            return this;
        }

        @NonNull
        public Builder setVersion(int value) {
            q();
            b.setVersionField(value);
            return this;
        }
    }
}
