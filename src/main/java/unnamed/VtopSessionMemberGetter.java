/*
 * A single lookup method whose answer goes to the Callback instead of a return value.
 */
package unnamed;

import com.obvono.common.data.VtopSessionMember;

/**
 * Finds a member of the current session by id for the video services, which name their streams
 * by member id. The callback gets null when there is no such member.
 */
public interface VtopSessionMemberGetter {
    void findMemberById(long id, Callback<VtopSessionMember> callback);
}
