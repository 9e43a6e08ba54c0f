package unnamed;

/**
 * isSupported tells whether getMessageInfo can be asked about a given message class.
 */
public interface MessageInfoFactory {

  public boolean isSupported(Class<?> messageType);

  /**
   * Fetches the message information for an unknown message type.
   */
  public MessageInfo getMessageInfo(Class<?> messageType);
}
