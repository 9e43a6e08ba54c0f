/*
 * Extension helpers over a session's member list: merge in members by member id, find members by
 * user id or role, and map members to messaging contacts. The key, partner and participant helpers
 * build on the role lookup and contact mapping.
 */
package unnamed

import com.obvono.common.data.MessagingContact
import com.obvono.common.data.VtopSession
import com.obvono.common.data.VtopSessionMember
import com.obvono.common.data.util.VtopSessionMemberUtil.Role

fun VtopSession.addMissingMembers(members: List<VtopSessionMember>) : Boolean {
    val membersBefore = this.vtopSessionMembers
    // Keeps incoming members whose id is absent from the existing list; repeats within members
    // itself all pass.
    val membersToAdd = members.filter { newMember ->
        membersBefore.any { it.vtopSessionMemberId == newMember.vtopSessionMemberId }.not()
    }

    this.vtopSessionMembers.addAll(membersToAdd)
    // True only when at least one member was appended.
    return membersToAdd.count() > 0
}

fun VtopSessionMember.toMessagingContact(): MessagingContact {
    val messagingContact = MessagingContact()
    messagingContact.identity = this.vtopSessionMemberUser.uuid
    messagingContact.displayName = StringUtils.joinNames("", this.vtopSessionMemberUser.firstName, this.vtopSessionMemberUser.lastName)
    messagingContact.role = ""
    return messagingContact
}

fun List<VtopSessionMember>.findMemberByUserId(userId: Long): VtopSessionMember? {
    // A member with no user maps to -1L, so it matches only when userId is -1.
    return this.find { it.vtopSessionMemberUser?.vtopSessionMemberUserId ?: -1L == userId }
}

fun VtopSession.findMemberByRole(role: Role): VtopSessionMember? {
    return this.vtopSessionMembers.find { (role == Role.roleForIntegerValue(it.role)) }
}

fun VtopSession.findMemberById(id: Long): VtopSessionMember? {
    return this.vtopSessionMembers.findMemberByUserId(id)
}

fun VtopSession.buildSessionKey(): String? {
    val tutor = findMemberByRole(Role.Tutor)
    val student = findMemberByRole(Role.Student)

    val tutorUser = tutor?.vtopSessionMemberUser
    val studentUser = student?.vtopSessionMemberUser

    // e.g. llp:uuid:uuid
    if (tutorUser != null && studentUser != null) {
        return "llp:${tutorUser.uuid}:${studentUser.uuid}"
    }
    // Null when the tutor or student, or either one's user, is missing.
    return null
}

fun VtopSession.findPartnerContact(): MessagingContact? {
    val myRole = Role.roleForIntegerValue(VtopSessionUtils.getVtopSessionMember(this).role)
    // Any role other than Tutor, including null, looks up the Tutor.
    val member = if (myRole == Role.Tutor) findMemberByRole(Role.Student) else findMemberByRole(Role.Tutor)
    return member?.toMessagingContact()
}

fun VtopSession.getParticipantContacts(): List<MessagingContact> {
    val me = VtopSessionUtils.getVtopSessionMember(this)
    // Drops the member equal to the one getVtopSessionMember returned and every Recorder.
    return this.vtopSessionMembers.filter { (it != me && Role.roleForIntegerValue(it.role) != Role.Recorder) }.map { it.toMessagingContact() }
}
