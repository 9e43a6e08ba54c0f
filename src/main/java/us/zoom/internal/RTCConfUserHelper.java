/*
 * Wraps native user-management calls with Java checks on arguments, conference state and
 * permissions. Most methods first require an active conference. They then resolve the local user
 * by fetching the full user list natively, finding myself in it, and looking that node up again.
 * Native handles are wrapped in CmmUser or CmmUserList, and a zero handle becomes null. Only the
 * host may assign host, assign co-host or revoke co-host. Renaming and removing others are open to
 * hosts and co-hosts, but co-hosts may not act on hosts or other co-hosts.
 */
package us.zoom.internal;

import android.text.TextUtils;

import us.zoom.internal.audio.AudioStatus;
import us.zoom.internal.share.ShareStatus;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;
import us.zoom.internal.video.VideoStatus;

public class RTCConfUserHelper {
    native public int changeNameImpl(java.lang.String newName, int nodeId);
    native public long getAllUserImpl();
    native public AudioStatus getAudioStatusImpl(int nodeId);
    native public ShareStatus getShareStatusImpl(int nodeId);
    native public long getUserImpl(int userID);
    native public VideoStatus getVideoStatusImpl(int nodeId);
    native public boolean makeCoHostImpl(int nodeId);
    native public boolean makeHostImpl(int nodeId);
    native public int removeUserImpl(int nodeId);
    native public boolean revokeCoHostImpl(int nodeId);

    public RTCConfUserHelper() {
    }

    public CmmUserList getAllUser() {

        // Returns null outside a conference or when native code gives a zero list handle.
        if (!RTCConference.getInstance().isInConference()) {
            return null;
        }

        long userlistHandle = getAllUserImpl();
        if (0 == userlistHandle) {
            return null;
        }

        return new CmmUserList(userlistHandle);
    }

    public CmmUser getMyUser() {

        if (!RTCConference.getInstance().isInConference()) {
            return null;
        }

        // Costs two native lookups: getMyUserId fetches the list, then getUserImpl fetches this
        // node's handle.
        long userhandle = getUserImpl(getMyUserId());
        if (0 == userhandle) {
            return null;
        }
        else
            return new CmmUser(userhandle);
    }

    /**
     * Returns 0 when there is no conference, no list handle, or no entry for myself, so 0 also
     * stands for an unknown ID.
     */
    public int getMyUserId() {

        if (!RTCConference.getInstance().isInConference()) {
            return 0;
        }

        long userlistHandle = getAllUserImpl();
        if (0 == userlistHandle) {
            return 0;
        }

        CmmUserList userList =  new CmmUserList(userlistHandle);
        CmmUser me = userList.getMyself();
        if (me == null) {
            return 0;
        }

        // The node ID is narrowed with a cast, keeping only its low 32 bits.
        return (int)me.getNodeId();
    }
 
    public VideoStatus getVideoStatus(int nodeId){
        return getVideoStatusImpl(nodeId);
    }

    public AudioStatus getAudioStatus(int nodeId){
        return getAudioStatusImpl(nodeId);
    }

    public ShareStatus getShareStatus(int nodeId){
        return getShareStatusImpl(nodeId);
    }

    public boolean isMySelf(int nodeId){
        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }

        // A failed lookup yields 0, so a nodeId of 0 matches it.
        int userId = getMyUserId();
        if(userId == nodeId){
            return true;
        }else{
            return false;
        }
    }

    public boolean makeHost(int nodeId){
        // Node IDs of 0 or below return false before any native call.
        if(nodeId <= 0){
            return false;
        }

        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }

        CmmUser user = getMyUser();
        if(null == user) {
            return false;
        }

        if(!user.isHost()){
            return false;
        }

        // Handing host to yourself is refused, so a host on node 7 calling makeHost(7) gets false.
        if(nodeId == user.getNodeId()){
            return false;
        }

        return makeHostImpl(nodeId);
    }

    public boolean makeCoHost(int nodeId){
        if(nodeId <= 0){
            return false;
        }

        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }

        CmmUser user = getMyUser();
        if(null == user) {
            return false;
        }

        if(!user.isHost()){
            return false;
        }

        if(nodeId == user.getNodeId()){
            return false;
        }

        return makeCoHostImpl(nodeId);
    }

    public boolean revokeCoHost(int nodeId){
        if (nodeId <= 0) {
            return false;
        }

        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }

        CmmUser user = getMyUser();
        if(null == user) {
            return false;
        }

        // A self target and a non-host caller both get false.
        if (nodeId == user.getNodeId()) {
            return false;
        }

        if(!user.isHost()){
            return false;
        }

         CmmUser who = getCmmUser(nodeId);
         if(null == who){
             return false;
         }

         // Only a target that is co-host and not also host is revoked; any other target returns
         // false.
         if(who.isCoHost()) {
             if (!who.isHost()) {
                 return revokeCoHostImpl(nodeId);
             }
         }

        return false;
    }

    public CmmUser getCmmUser(int nodeId){
        // There is no conference check here, so this returns null only when native code gives a
        // zero handle.
        long userhandle = getUserImpl(nodeId);
        if(0 == userhandle) {
            return null;
        }

        return new CmmUser(userhandle);
    }

    public int changeName(java.lang.String newName, int nodeId){
        // The name and ID are checked before conference state, so bad arguments return 7 even
        // outside a conference.
        if(TextUtils.isEmpty(newName)){
            return 7;
        }

        if(nodeId <= 0){
            return 7;
        }

        if (!RTCConference.getInstance().isInConference()) {
            return 2004;
        }

        CmmUser myUser = getMyUser();
        if(null == myUser) {
            return 2004;
        }

        // Renaming your own node goes straight to native code with your node ID; other nodes need
        // host or co-host rights.
        if(0 == nodeId || nodeId == myUser.getNodeId()){
            return changeNameImpl(newName, (int)myUser.getNodeId());
        }else{
            if(myUser.isCoHost() || myUser.isHost()) {
                CmmUser tar = getCmmUser(nodeId);
                // An unknown target node returns 7, the same code as bad arguments.
                if (null == tar) {
                    return 7;
                }

                // whether we are co host now？
                if(myUser.isCoHost()){
                    // a co-host has no authority over a host or another co-host.
                    if(tar.isHost() || tar.isCoHost()) {
                        return 2004;
                    }
                }

                return changeNameImpl(newName, nodeId);
            }else{
                return 2004; // no permission
            }
        }
    }

    public int removeUser(int nodeId){
        if(nodeId <= 0){
            return 7;
        }

        if (!RTCConference.getInstance().isInConference()) {
            return 2004;
        }

        CmmUser myUser = getMyUser();
        if(null == myUser) {
            return 2004;
        }

        // Removing yourself returns 1 rather than 2004.
        if(myUser.getNodeId() == nodeId){
            return 1;
        }

        if(myUser.isCoHost() || myUser.isHost()) {
            CmmUser tar = getCmmUser(nodeId);
            if (null == tar){
                return 7;
            }

            // A co-host removing the host gets 2004, while the host removing a co-host reaches
            // removeUserImpl.
            if (myUser.isCoHost()){
                if(tar.isHost() || tar.isCoHost()){
                    return 2004;
                }
            }

            return removeUserImpl(nodeId);
        }else{
            return 2004;
        }
    }
}
