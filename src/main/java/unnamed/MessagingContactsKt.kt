/*
 * Turns session members into messaging contacts and appends them, skipping the access-key member,
 * recorders and users whose uuid already matches a contact identity.
 */
package unnamed

import com.obvono.common.data.VtopSession
import com.obvono.common.data.util.VtopSessionMemberUtil.Role

/**
 * @return true if any contacts were added
 */
internal fun MessagingState.addMembersToContacts(vtopSession: VtopSession): Boolean {
  val accessKeyMember = vtopSession.findAccessKeyMember()

  // Duplicates are checked only against contacts present before addAll, so two same-uuid members
  // in one session both pass.
  val nonAccessKeyMembers =
      vtopSession.vtopSessionMembers.filter {
        it != accessKeyMember &&
            Role.roleForIntegerValue(it.role) != Role.Recorder &&
            this.contacts.none { c -> c.identity == it.vtopSessionMemberUser.uuid }
      }

  val contacts = nonAccessKeyMembers.map { it.toMessagingContact() }
  this.contacts.addAll(contacts)

  return contacts.isNotEmpty()
}
