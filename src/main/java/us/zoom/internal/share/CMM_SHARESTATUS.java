/*
 * Integer share-status codes that ShareSessionMgr.getShareStatus() results are compared against.
 */
package us.zoom.internal.share;

public interface CMM_SHARESTATUS {
  int CMM_SHARESTATUS_NONE = 0;
  int CMM_SHARESTATUS_CONNECTING = 1;
  int CMM_SHARESTATUS_INSHARING_SEND = 2;
  int CMM_SHARESTATUS_INSHARING_RECEIVE = 3;
}
