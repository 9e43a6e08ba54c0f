/*
 * Holds the current user's identity, contact list and conversation store for messaging, and
 * answers contact and sender questions against them. Reset swaps all three at once, and contact
 * lookups match on exact identity strings.
 */
package unnamed;

import com.obvono.common.data.MessagingContact;

import java.util.List;

public class MessagingState {
  private String myIdentity;
  private List<MessagingContact> contacts;
  private ConversationStore conversations;

  public MessagingState(
      String myIdentity,
      ConversationStore conversations,
      List<MessagingContact> contacts) {
    this.myIdentity = myIdentity;
    this.conversations = conversations;
    this.contacts = contacts;
  }

  /**
   * Null on either side never counts as a match, so a contact without an identity is never found
   * and a null identity never finds any contact.
   */
  public static boolean matchesIdentity(
      String identity, MessagingContact contact, int ctr) {
    String contactIdentity = contact.getIdentity();
    if (contactIdentity == null || identity == null) {
      return false;
    }
    return contactIdentity.equals(identity);
  }

  /**
   * A null contact list yields false rather than an exception; otherwise the result is true when
   * the first-match search returns a contact.
   */
  public boolean hasContact(String contactId) {
    List<MessagingContact> contacts = this.contacts;
    return (contacts != null
        ? CollectionUtils.findFirst(
            contacts,
            (contact, ctr) -> matchesIdentity(contactId, contact, ctr))
        : null)
        != null;
  }

  /**
   * A message counts as from the other participant whenever it was not sent by the stored
   * identity.
   */
  public boolean isOtherParticipant(ChatChannel chatChannel, MessageItem message) {
    return !DateLabelUtils.isSentBy(message, myIdentity);
  }

  public List<MessagingContact> getContacts() {
    return contacts;
  }

  public ChatChannel getConversation(String identity) {
    return conversations.getConversation(identity);
  }

  public ConversationStore getConversations() {
    return conversations;
  }

  public String getMyIdentity() {
    return myIdentity;
  }

  /**
   * Replaces all three fields together, exactly as the constructor sets them, so existing holders
   * of this object see the new values.
   */
  public void reset(
      String myIdentity,
      ConversationStore conversations,
      List<MessagingContact> contacts) {
    this.myIdentity = myIdentity;
    this.conversations = conversations;
    this.contacts = contacts;
  }
}
