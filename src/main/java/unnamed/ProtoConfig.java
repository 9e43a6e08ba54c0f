/*
 * Holds a lite protocol-buffer message with an int version (field 1), a ProtoStruct of params
 * (field 2) and two byte strings, n (field 3) and e (field 4). Before each set, the Builder calls
 * copyOnWrite, then goes through the static setters to the instance setters, so edits land on the
 * builder's own copy. A single default instance, registered in the static initializer, backs
 * getDefaultInstance, newBuilder, parseFrom and the lazily built parser. dynamicMethod answers the
 * runtime's requests for instances, builders and that parser.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessageLite<ProtoConfig, ProtoConfig.Builder> implements ProblemSource {
    public static final int E_FIELD_NUMBER = 4;
    public static final int N_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static final ProtoConfig DEFAULT_INSTANCE;
    /**
     * Created on the first GET_PARSER request; it is volatile so that the double-checked locking
     * in dynamicMethod publishes a fully built parser.
     */
    private static volatile Parser<ProtoConfig> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * The byte fields start empty and their setters reject null, so getE and getN never return
     * null.
     */
    private ByteString e_ = ByteString.EMPTY;
    private ByteString n_ = ByteString.EMPTY;
    /**
     * Stays null until set; getParams then substitutes ProtoStruct's default instance, so unset
     * params and default params read the same.
     */
    private ProtoStruct params_;
    private int version_;

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoConfig, Builder> implements ProblemSource {
        public Builder() {
            super(ProtoConfig.defaultInstance());
        }

        public Builder setVersion(int value) {
            // Must come before the write so that the builder changes its own copy and not a
            // message already returned from build.
            copyOnWrite();
            ProtoConfig.setVersion(instance, value);
            return this;
        }

        public Builder setE(ByteString value) {
            copyOnWrite();
            ProtoConfig.setE(instance, value);
            return this;
        }

        public Builder setN(ByteString value) {
            copyOnWrite();
            ProtoConfig.setN(instance, value);
            return this;
        }

        public Builder setParams(ProtoStruct value) {
            copyOnWrite();
            ProtoConfig.setParams(instance, value);
            return this;
        }
    }

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        // Registration lets the generated-message runtime find this default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    public static ProtoConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setVersion(ProtoConfig message, int value) {
        message.setVersion(value);
    }

    public static void setE(ProtoConfig message, ByteString value) {
        message.setE(value);
    }

    public static void setN(ProtoConfig message, ByteString value) {
        message.setN(value);
    }

    public static void setParams(ProtoConfig message, ProtoStruct value) {
        message.setParams(value);
    }

    public ByteString getN() {
        return this.n_;
    }

    public int getVersion() {
        return this.version_;
    }

    public ProtoStruct getParams() {
        ProtoStruct result = this.params_;
        if (result == null) {
            result = ProtoStruct.getDefaultInstance();
        }
        return result;
    }

    public ByteString getE() {
        return this.e_;
    }

    public static ProtoConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setE(ByteString value) {
        // Throws NullPointerException on a null argument before the field changes; setN and
        // setParams use the same guard.
        value.getClass();
        this.e_ = value;
    }

    public final void setN(ByteString value) {
        value.getClass();
        this.n_ = value;
    }

    public final void setParams(ProtoStruct value) {
        value.getClass();
        this.params_ = value;
    }

    public final void setVersion(int value) {
        this.version_ = value;
    }

    @Override
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ProtoConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, so nothing is memoized and the setter
                // case below ignores its argument.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // The runtime's other requests are rejected.
                throw new UnsupportedOperationException();
        }
    }
}
