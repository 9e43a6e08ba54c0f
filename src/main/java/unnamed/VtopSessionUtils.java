/*
 * Static helpers over a session's member list, each search done with CollectionUtils.findFirst, so
 * the first match in list order wins. The null checks on the session and its list always run
 * before any search.
 */
package unnamed;

import com.obvono.common.data.VtopSession;
import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.util.VtopSessionMemberUtil;

/**
 * Reads a VTOP session's members: this device's member (the one the backend gave an access url,
 * VtopSessionMemberUtil.isMe), the host's and the other member's access keys, and the conference
 * key and token the video services join with. Each returns null when there is no session or no
 * such member.
 */
public final class VtopSessionUtils {

    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private VtopSessionUtils() {
    }

    public static VtopSessionMember getVtopSessionMember(VtopSession vtopSession) {
        if (vtopSession == null || vtopSession.getVtopSessionMembers() == null) {
            return null;
        }
        return CollectionUtils.findFirst(vtopSession.getVtopSessionMembers(), (member, index) -> VtopSessionMemberUtil.isMe(member));
    }

    public static String getHostAccessKey(VtopSession vtopSession) {
        if (vtopSession == null || vtopSession.getVtopSessionMembers() == null) {
            return null;
        }
        // If several members are flagged as host, the first one in the list supplies the key.
        VtopSessionMember host = CollectionUtils.findFirst(vtopSession.getVtopSessionMembers(), (member, index) -> member.getHost());
        return host == null ? null : host.getAccessKey();
    }

    /** The access key of the first member that is not the host. */
    public static String getClientAccessKey(VtopSession vtopSession) {
        if (vtopSession == null || vtopSession.getVtopSessionMembers() == null) {
            return null;
        }
        // With several non-host members the result depends on list order: for the members [host A,
        // B, C] this returns B's key.
        VtopSessionMember client = CollectionUtils.findFirst(vtopSession.getVtopSessionMembers(), (member, index) -> !member.getHost());
        return client == null ? null : client.getAccessKey();
    }

    public static String conferenceKey(VtopSession vtopSession) {
        // Reads the key off the session itself, so unlike the other helpers it does not depend on
        // the member list being present.
        return vtopSession == null ? null : vtopSession.getConferenceKey();
    }

    /** This device's member's conference token. */
    public static String conferenceTokenForMe(VtopSession vtopSession) {
        // Reuses getVtopSessionMember, so a null session, a null member list or no member marked
        // as me all give null.
        VtopSessionMember me = getVtopSessionMember(vtopSession);
        return me == null ? null : me.getConferenceToken();
    }
}
