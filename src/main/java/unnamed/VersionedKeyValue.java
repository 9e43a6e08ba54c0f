/*
 * Holds a message with an integer version under field number 1 and an nk key value under field
 * number 3, plus one shared default instance that the static block creates and passes to oq0.I.
 * The Builder starts from that default instance and changes fields only through the static
 * setVersionOf and setKeyValueOf helpers, each after calling q(). The dispatcher s answers each
 * requested kind of operation, including creating the parser lazily.
 */
package unnamed;

public final class VersionedKeyValue extends oq0<VersionedKeyValue, VersionedKeyValue.Builder> implements tn1 {
  private static final VersionedKeyValue DEFAULT_INSTANCE;
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  private nk keyValue_;
  private static volatile y32<VersionedKeyValue> PARSER;

  public static VersionedKeyValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setVersionOf(VersionedKeyValue instance, int value) {
    instance.setVersion(value);
  }

  public static void setKeyValueOf(VersionedKeyValue instance, nk value) {
    instance.setKeyValue(value);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.p();
  }

  public static VersionedKeyValue parseFrom(nk data, mi0 extensionRegistry) throws e41 {
    return oq0.C(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public nk getKeyValue() {
    return keyValue_;
  }

  public int getVersion() {
    return version_;
  }

  public final void setKeyValue(nk value) {
    // Calling getClass() throws NullPointerException on a null argument before anything is
    // assigned, so keyValue_ never becomes null through this setter.
    value.getClass();
    keyValue_ = value;
  }

  public final void setVersion(int value) {
    version_ = value;
  }

  @Override
  public final Object s(oq0.f method, Object firstArg, Object secondArg) {
    switch(method) {
    case NEW_MUTABLE_INSTANCE:
      return new VersionedKeyValue();
    case NEW_BUILDER:
      return new Builder();
    case BUILD_MESSAGE_INFO:
      // The backing fields are named as strings in this order and passed with an empty string to
      // oq0.B.
      Object[] objects = new Object[]{"version_", "keyValue_"};
      return oq0.B(DEFAULT_INSTANCE, "", objects);
    case GET_DEFAULT_INSTANCE:
      return DEFAULT_INSTANCE;
    case GET_PARSER:
      y32 parser = PARSER;
      // Double-checked locking: PARSER is volatile and is read again inside the lock, so threads
      // racing here share a single parser.
      if (parser == null) {
        synchronized(VersionedKeyValue.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new oq0.b<>(DEFAULT_INSTANCE);
            PARSER = parser;
          }

          return parser;
        }
      }

      return parser;
    case GET_MEMOIZED_IS_INITIALIZED:
      // Returns 1 unconditionally, so every instance reports itself as initialized.
      return (byte)1;
    case SET_MEMOIZED_IS_INITIALIZED:
      return null;
    default:
      throw new UnsupportedOperationException();
    }
  }

  // Registers the default instance with the protobuf runtime.
  static {
    VersionedKeyValue instance = new VersionedKeyValue();
    DEFAULT_INSTANCE = instance;
    oq0.I(VersionedKeyValue.class, instance);
  }

  public VersionedKeyValue() {
    // Each new instance starts with nk.b instead of null, matching the null check in setKeyValue.
    keyValue_ = nk.b;
  }

  public static final class Builder extends oq0.a<VersionedKeyValue, Builder> implements tn1 {
    public Builder() {
      super(VersionedKeyValue.getDefaultInstance());
    }

    public Builder setKeyValue(nk value) {
      this.q();
      VersionedKeyValue.setKeyValueOf(this.b, value);
      return this;
    }

    public Builder setVersion(int value) {
      this.q();
      VersionedKeyValue.setVersionOf(this.b, value);
      return this;
    }
  }
}
