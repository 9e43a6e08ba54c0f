package us.zoom.sdk;

/**
 * Operations on other participants, each taking a target ZoomVideoSDKUser.
 */
public interface ZoomVideoSDKUserHelper {
    /**
     * remove the user(specify by ZoomVideoSDKUser) from session.
     * @param user targetUser
     */
    public int removeUser(ZoomVideoSDKUser user);

    /**
     * change the user name
     * @param username new name
     * @param user targetUser
     */
    public boolean changeName(String username, ZoomVideoSDKUser user);

    /**
     * change to host
     * @param user targetUser
     */
    public boolean makeHost(ZoomVideoSDKUser user);

    /**
     * make one participant as manager
     * @param user targetUser
     */
    public boolean makeManager(ZoomVideoSDKUser user);

    /**
     * revoke  the manager's role
     * @param user targetUser
     */
    public boolean revokeManager(ZoomVideoSDKUser user);
}
