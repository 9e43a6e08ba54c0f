package unnamed;

public final class GeneratedProtoMessage extends
        GeneratedMessageLite<GeneratedProtoMessage, GeneratedProtoMessage.Builder> implements
        MessageLiteOrBuilder {
  public GeneratedProtoMessage() {
  }

  public static GeneratedProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static GeneratedProtoMessage parseFrom(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  @Override
  public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GeneratedProtoMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = null;
        String info =
                "\u0000\u0000";
        return GeneratedMessageLite.newMessageInfo(
                DEFAULT_INSTANCE,
                info,
                objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<GeneratedProtoMessage> parser = PARSER;
        if (parser ==  null) {
          synchronized (GeneratedProtoMessage.class) {
            parser = PARSER;
            if (parser ==  null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<GeneratedProtoMessage>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final GeneratedProtoMessage DEFAULT_INSTANCE;
  static {
    GeneratedProtoMessage defaultInstance = new GeneratedProtoMessage();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      GeneratedProtoMessage.class, defaultInstance);
  }

  private static volatile Parser<GeneratedProtoMessage> PARSER;
  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  GeneratedProtoMessage, Builder> implements
          MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
}
