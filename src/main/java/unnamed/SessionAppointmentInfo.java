/*
 * Holds one tutoring appointment, the VTOP session attached to it later through setVtopSession,
 * and an access key, and answers the SessionInfo, ConferenceProvider and SessionContext queries
 * from them. Member lookups scan the session's member list. The student is matched by comparing
 * user uuids with the appointment's student, and the host by its host flag; the caller's own
 * member comes from VtopSessionUtils. Many answers are null until the session is attached. Static
 * helpers find an info by appointment id in a list and read a participant's name through a
 * ConferenceService.
 */
package unnamed;

import com.obvono.common.data.MessagingContact;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.VtopSession;
import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.util.TutoringAppointmentStudentUtil;
import com.obvono.common.data.util.VtopSessionMemberUtil;
import com.obvono.tutoringtools.audiovideo.ConferenceProvider;
import com.obvono.tutoringtools.audiovideo.SubscriberSelector;
import com.obvono.tutoringtools.util.TutoringAppointmentHelper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Serializable, so every non-transient field type stored here must itself be serializable for an
 * instance to be written out.
 */
public class SessionAppointmentInfo implements SessionInfo, ConferenceProvider, SessionContext, Serializable
{
    /**
     * Set only through setAccessKey; it serves as both the auth token and the title.
     */
    private String accessKey;
    private String clientAccessKey;
    /**
     * Set once by the constructor and may be null, which getAppointmentId and the format helpers
     * allow for.
     */
    private TutoringAppointment appointment;
    /**
     * Null until setVtopSession; sessionUid, findStudentMember and findHostMember return null
     * then, while getDescription and findPartnerAvatar require it to be set.
     */
    private VtopSession vtopSession;
    private boolean isDemo;
    private String startOfSessionToastMessage;
    
    public SessionAppointmentInfo(final TutoringAppointment tutoringAppointment) {
        this(tutoringAppointment, false);
    }
    
    public String getStartOfSessionToastMessage() {
        return this.startOfSessionToastMessage;
    }
    
    public boolean isDemo() {
        return this.isDemo;
    }
    
    /**
     * A null id becomes -1, so it matches only an appointment whose id is -1; for example, id 42
     * matches the info whose appointment id is 42.
     */
    public static boolean matchesAppointmentId(final Long appointmentId, final SessionAppointmentInfo sessionAppointmentInfo, final int index) {
        long tutoringAppointmentId;
        if (appointmentId == null) {
            tutoringAppointmentId = -1L;
        }
        else {
            tutoringAppointmentId = appointmentId;
        }
        return sessionAppointmentInfo.getAppointment().getTutoringAppointmentId() == tutoringAppointmentId;
    }
    
    private boolean isStudentMember(final VtopSessionMember vtopSessionMember, final int index) {
        // Each link is null-checked down to the member's uuid, but the appointment's student must
        // be non-null; findStudentMember checks that before calling here.
        return vtopSessionMember != null && vtopSessionMember.getVtopSessionMemberUser() != null && vtopSessionMember.getVtopSessionMemberUser().getUuid() != null && vtopSessionMember.getVtopSessionMemberUser().getUuid().equals(this.appointment.getTutoringAppointmentStudent().getUuid());
    }
    
    public static boolean isHostMember(final VtopSessionMember vtopSessionMember, final int i) {
        return vtopSessionMember.getHost();
    }
    
    /**
     * Passes the attached session, possibly null, to VtopSessionUtils; getMemberId, getUserId,
     * getStartTime, getEndTime and getSessionToken all build on this result.
     */
    public VtopSessionMember getVtopSessionMember() {
        return VtopSessionUtils.getVtopSessionMember(this.vtopSession);
    }

    /** The peer channels of the session are named by its uid. */
    @Override
    public String sessionUid() {
        return this.vtopSession == null ? null : this.vtopSession.getSessionUid();
    }

    /** The peer channels are authorized with this member's access key. */
    @Override
    public String getAuthToken() {
        return this.accessKey;
    }

    @Override
    public Long getMemberId() {
        final VtopSessionMember me = this.getVtopSessionMember();
        // Null when no member is resolved.
        return me == null ? null : me.getVtopSessionMemberId();
    }

    @Override
    public Long getUserId() {
        final VtopSessionMember me = this.getVtopSessionMember();
        // Null if either the member or its user is missing.
        return me == null || me.getVtopSessionMemberUser() == null ? null : me.getVtopSessionMemberUser().getVtopSessionMemberUserId();
    }
    
    @Override
    public String getTitle() {
        return this.getAccessKey();
    }
    
    @Override
    public Long getStartTime() {
        final VtopSessionMember vtopSessionMember = this.getVtopSessionMember();
        Long id;
        if (vtopSessionMember == null) {
            id = null;
        }
        else {
            id = vtopSessionMember.getVtopSessionMemberId();
        }
        return id;
    }
    
    /**
     * Walks the list in order through findFirst with matchesAppointmentId; a null list gives null
     * without a search.
     */
    public static SessionAppointmentInfo findByAppointmentId(final List<SessionAppointmentInfo> list, final Long appointmentId) {
        SessionAppointmentInfo found;
        if (list == null) {
            found = null;
        }
        else {
            found = CollectionUtils.findFirst(list, (info, index) -> matchesAppointmentId(appointmentId, info, index));
        }
        return found;
    }
    
    /**
     * Reads the student or host member from the service's current info and returns that user's
     * full name; a missing service, info, member or user yields the empty string rather than null.
     */
    public static String getParticipantName(final boolean forStudent, final ConferenceService conferenceService) {
        String fullName;
        if (conferenceService != null && conferenceService.getSessionAppointmentInfo() != null) {
            if (forStudent) {
                if (conferenceService.getSessionAppointmentInfo().findStudentMember() != null && conferenceService.getSessionAppointmentInfo().findStudentMember() != null && conferenceService.getSessionAppointmentInfo().findStudentMember().getVtopSessionMemberUser() != null) {
                    fullName = conferenceService.getSessionAppointmentInfo().findStudentMember().getVtopSessionMemberUser().getFullName();
                }
                else {
                    fullName = "";
                }
            }
            else if (conferenceService.getSessionAppointmentInfo().findHostMember() != null && conferenceService.getSessionAppointmentInfo().findHostMember() != null && conferenceService.getSessionAppointmentInfo().findHostMember().getVtopSessionMemberUser() != null) {
                fullName = conferenceService.getSessionAppointmentInfo().findHostMember().getVtopSessionMemberUser().getFullName();
            }
            else {
                fullName = "";
            }
        }
        else {
            fullName = "";
        }
        return fullName;
    }
    
    @Override
    public String getApiKey() {
        return this.getClientAccessKey();
    }
    
    @Override
    public Long getEndTime() {
        final VtopSessionMember vtopSessionMember = this.getVtopSessionMember();
        if (vtopSessionMember == null || vtopSessionMember.getVtopSessionMemberUser() == null) {
            return null;
        }
        return vtopSessionMember.getVtopSessionMemberUser().getVtopSessionMemberUserId();
    }
    
    @Override
    public String getSessionId() {
        // The session id is the host access key read from the attached session by
        // VtopSessionUtils.
        return this.getHostAccessKey();
    }
    
    @Override
    public String getSessionToken() {
        // The identity is built from the resolved member, which may be null.
        return SubscriberSelector.buildUserVideoIdentity(this.getVtopSessionMember());
    }
    
    @Override
    public ProviderType getProviderType() {
        return ProviderType.VTOP;
    }
    
    @Override
    public String getDescription() {
        return this.vtopSession.getSessionUid();
    }
    
    public final boolean isMemberContact(final VtopSessionMember vtopSessionMember, final MessagingContact messagingContact) {
        // True only when the member's user uuid equals the contact's identity; any null along
        // either path gives false.
        return vtopSessionMember != null && messagingContact != null && vtopSessionMember.getVtopSessionMemberUser() != null && vtopSessionMember.getVtopSessionMemberUser().getUuid() != null && messagingContact.getIdentity() != null && vtopSessionMember.getVtopSessionMemberUser().getUuid().equals(messagingContact.getIdentity());
    }
    
    public void setAccessKey(final String accessKey) {
        this.accessKey = accessKey;
    }
    
    public void setClientAccessKey(final String clientAccessKey) {
        this.clientAccessKey = clientAccessKey;
    }
    
    public String getClientAccessKey() {
        return VtopSessionUtils.getClientAccessKey(this.vtopSession);
    }
    
    public String getHostAccessKey() {
        return VtopSessionUtils.getHostAccessKey(this.vtopSession);
    }
    
    /**
     * Members are tried in session order, skipping the caller's own, and contacts in list order.
     * The avatar of the first matching pair wins, and null means no pair matched. For members [me,
     * A, B] with contacts [B's], A finds nothing and B's avatar is returned.
     */
    public String findPartnerAvatar(final MessagingState messagingState) {
        String avatar = null;
        final Iterator<VtopSessionMember> iterator = this.vtopSession.getVtopSessionMembers().iterator();
        while (iterator.hasNext()) {
            final VtopSessionMember vtopSessionMember = iterator.next();
            if (!VtopSessionMemberUtil.isMe(vtopSessionMember)) {
                boolean found = false;
                final Iterator<MessagingContact> iterator2 = messagingState.getContacts().iterator();
                while (iterator2.hasNext()) {
                    final MessagingContact messagingContact = iterator2.next();
                    if (this.isMemberContact(vtopSessionMember, messagingContact)) {
                        avatar = messagingContact.getAvatar();
                        found = true;
                        break;
                    }
                }
                // The break above leaves only the contact loop; this flag ends the member loop
                // once a match is found.
                if (found) {
                    break;
                }
            }
        }
        return avatar;
    }
    
    public void setStartOfSessionToastMessage(final String startOfSessionToastMessage) {
        this.startOfSessionToastMessage = startOfSessionToastMessage;
    }
    
    public void setVtopSession(final VtopSession vtopSession) {
        this.vtopSession = vtopSession;
    }
    
    public String getAccessKey() {
        return this.accessKey;
    }
    
    public TutoringAppointment getAppointment() {
        return this.appointment;
    }
    
    public VtopSession getVtopSession() {
        return this.vtopSession;
    }

    /** True once the VTOP session of the appointment is known (resolved and attached). */
    public boolean isVtopResolved() {
        return this.vtopSession != null;
    }
    
    public Long getAppointmentId() {
        Long id;
        if (this.appointment == null) {
            id = null;
        }
        else {
            id = this.appointment.getTutoringAppointmentId();
        }
        return id;
    }
    
    public String formatWithAppointment(final String str) {
        String formatted;
        if (this.appointment != null) {
            // The template receives the subject names and then the tutor name as its two
            // arguments; with no appointment the result is null, not the raw template.
            formatted = String.format(str, TutoringAppointmentHelper.getSubjectNames(this.appointment), TutoringAppointmentHelper.getTutorName(this.appointment));
        }
        else {
            formatted = null;
        }
        return formatted;
    }
    
    public String formatWithStudentName(final String str) {
        String formatted;
        if (this.appointment != null) {
            // Same as formatWithAppointment, but the second argument is the student's display
            // name.
            formatted = String.format(str, TutoringAppointmentHelper.getSubjectNames(this.appointment), TutoringAppointmentStudentUtil.getDisplayName(this.appointment.getTutoringAppointmentStudent()));
        }
        else {
            formatted = null;
        }
        return formatted;
    }
    
    public VtopSessionMember findStudentMember() {
        VtopSessionMember member;
        // All four must be present before searching; then the first member whose uuid matches the
        // student is returned.
        if (this.vtopSession != null && this.vtopSession.getVtopSessionMembers() != null && this.appointment != null && this.appointment.getTutoringAppointmentStudent() != null) {
            member = CollectionUtils.findFirst(this.vtopSession.getVtopSessionMembers(), (candidate, index) -> this.isStudentMember(candidate, index));
        }
        else {
            member = null;
        }
        return member;
    }
    
    public VtopSessionMember findHostMember() {
        VtopSessionMember member;
        if (this.vtopSession != null && this.vtopSession.getVtopSessionMembers() != null) {
            // First member flagged as host; null without a session or member list.
            member = CollectionUtils.findFirst(this.vtopSession.getVtopSessionMembers(), (candidate, index) -> isHostMember(candidate, index));
        }
        else {
            member = null;
        }
        return member;
    }
    
    /**
     * Full constructor, which the one-argument form calls with isDemo false; the session and
     * access key start null and are filled in by setters.
     */
    public SessionAppointmentInfo(final TutoringAppointment appointment, final boolean isDemo) {
        this.startOfSessionToastMessage = null;
        this.appointment = appointment;
        this.isDemo = isDemo;
    }
}
