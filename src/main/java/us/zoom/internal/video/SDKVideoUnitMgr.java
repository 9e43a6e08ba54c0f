/*
 * Tracks, for each render surface, up to four native rendering units: a hidden key unit plus at
 * most one camera preview, one participant video or one screen share unit, all created through the
 * conference's video and share session managers. Each create method first makes sure the key unit
 * exists, which also creates the surface's map entry; only then does it add a content unit to that
 * entry. Status, camera and layout events fan out over the map to the matching units. Destroy
 * methods tear down the content units before the key unit. The map and a static pending-task
 * counter are shared by all callers through one lazily built instance.
 */
package us.zoom.internal.video;

import com.zipow.nydus.VideoSize;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.internal.RTCConfUserHelper;
import us.zoom.internal.RTCConference;
import us.zoom.internal.share.ShareSessionMgr;

public class SDKVideoUnitMgr {
   private static final String TAG = "SDKVideoUnitMgr";
   /**
    * Lazily created singleton; the class-level lock in getInstance keeps two threads from building
    * separate managers.
    */
   private static SDKVideoUnitMgr instance = null;
   /**
    * Process-wide counter of pending GL-thread tasks; every read and write goes through the
    * synchronized static methods below, so they share the class lock with getInstance.
    */
   private static int needWaitGLRunTaskCount = 0;
   /**
    * Per-surface unit sets. ConcurrentHashMap lets event loops iterate while other threads add or
    * remove surfaces, but it rejects null keys and values, so a surface must never be null here.
    */
   private Map<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> mVideoUnitHashMap = new ConcurrentHashMap<>();

   private SDKVideoUnitMgr() {
   }

   public static synchronized SDKVideoUnitMgr getInstance() {
      if (instance == null) {
         instance = new SDKVideoUnitMgr();
      }

      return instance;
   }

   public static synchronized void incrementGLRunTaskCount() {
      ++needWaitGLRunTaskCount;
   }

   public static synchronized void decrementGLRunTaskCount() {
      // No floor at zero: an unmatched decrement drives the count negative until
      // resetWaitGLRunTaskCount is called.
      --needWaitGLRunTaskCount;
   }

   public static synchronized void resetWaitGLRunTaskCount() {
      needWaitGLRunTaskCount = 0;
   }

   public static synchronized int getWaitGLRunTaskCount() {
      return needWaitGLRunTaskCount;
   }

   /**
    * Releases the key unit through the video session. Callers run it after the content units are
    * gone, because every content unit on a surface is created only once this key unit exists.
    */
   private void destroyKeyVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         if (da.mKeyVideoUnit != null) {
            VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
            // Without a video session the key unit cannot be released, so the field stays set and
            // hasKeyVideoUnit still reports true.
            if (videoSession == null) {
               return;
            }

            videoSession.destroyVideoUnit(da.mKeyVideoUnit);
            da.mKeyVideoUnit = null;
         }

      }
   }

   /**
    * Detaches the user, then the renderer, then destroys the unit, and nulls the slot so
    * hasVideoUnit lets a new content unit be created on this surface.
    */
   private void destroyPreviewVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         if (da.mUnitPreview != null) {
            da.mUnitPreview.removeUser();
            da.mUnitPreview.clearRenderer();
            da.mUnitPreview.onDestroy();
            da.mUnitPreview = null;
         }

      }
   }

   /**
    * Share units only need onDestroy; unlike preview and attendee units there is no user or
    * renderer to detach first.
    */
   private void destroyShareVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         if (da.mUnitShareVideo != null) {
            da.mUnitShareVideo.onDestroy();
            da.mUnitShareVideo = null;
         }

      }
   }

   // Fits the share content into the display area, keeping its aspect ratio.
   private RendererUnitInfo createShareUnitInfo(VideoSize videoSize, int posX, int posY) {
      int videoWidth = videoSize.width;
      int videoHeight = videoSize.height;
      if (videoWidth != 0 && videoHeight != 0) {
         int displayWidth = posX;
         int displayHeight = posY;
         int extend_x = 0;
         int extend_y = 0;
         int nSizeWidth = 0;
         int nSizeHeight = 0;
         // Compares aspect ratios by cross-multiplying to avoid division. Example: area 1000x500,
         // content 16x9 gives 9000 > 8000, so height is kept: width = 500*16/9 = 888 and the side
         // offset is (1000-888)/2 = 56. Integer division rounds both down.
         if (posX * videoHeight > posY * videoWidth) {
            nSizeWidth = displayHeight * videoWidth / videoHeight;
            extend_x = (displayWidth - nSizeWidth) / 2;
            nSizeHeight = displayHeight;
         } else {
            nSizeHeight = displayWidth * videoHeight / videoWidth;
            extend_y = (displayHeight - nSizeHeight) / 2;
            nSizeWidth = displayWidth;
         }

         return new RendererUnitInfo(posX + extend_x, posY + extend_y, nSizeWidth, nSizeHeight);
      } else {
         return null;
      }
   }

   /**
    * Asks the share session for the source's resolution and fits it. It returns null only when no
    * share session manager exists, because a missing or zero-sized resolution falls back to a 16x9
    * ratio.
    */
   private RendererUnitInfo createShareUnitInfo(int posX, int posY, int shareSourceID) {
      ShareSessionMgr shareObj = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
      if (shareObj == null) {
         return null;
      } else {
         VideoSize videoSize = shareObj.getShareDataResolution(shareSourceID);
         if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
            videoSize = new VideoSize(16, 9);
         }

         return this.createShareUnitInfo(videoSize, posX, posY);
      }
   }

   /**
    * Builds a visible (non-key) video unit bound to the surface's group index; returns null when
    * no video session is available.
    */
   private SDKVideoUnit createVideoUnit(RendererUnitInfo rendererUnitInfo, int width, int height, SDKVideoRender videoRender) {
      VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
      if (videoSession == null) {
         return null;
      } else {
         // The first argument is false here and true in createKeyVideoUnit; that flag is the only
         // difference between a content unit and the key unit at creation.
         SDKVideoUnit videoUnit = videoSession.createVideoUnit(false, width, height, rendererUnitInfo, videoRender.getGroupIndex());
         return videoUnit;
      }
   }

   private SDKShareUnit createShareUnit(RendererUnitInfo rendererUnitInfo, int width, int height, SDKVideoRender videoRender) {
      ShareSessionMgr shareSession = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
      if (shareSession == null) {
         return null;
      } else {
         SDKShareUnit shareUnit = shareSession.createSDKShareUnit(width, height, rendererUnitInfo, videoRender.getGroupIndex());
         return shareUnit;
      }
   }

   /**
    * The new size is not passed on; the share unit recomputes its own layout in updateUnit.
    */
   private void updateShareVideoUnit(int width, int height, SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         if (da.mUnitShareVideo != null) {
            da.mUnitShareVideo.updateUnit();
         }

      }
   }

   /**
    * A unit matches if it currently shows the changed user or if its surface is assigned that
    * user. Either way it gets the status refresh and is then rebound to the changed ID.
    */
   private void checkShowUserVideos(long changedUserID) {
      for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> entry : this.mVideoUnitHashMap.entrySet()) {
         SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = entry.getValue();
         if (da != null && da.mUnitUserVideo != null
               && (da.mUnitUserVideo.getUser() == changedUserID || entry.getKey().getUserId() == changedUserID)) {
            da.mUnitUserVideo.onUserVideoStatus();
            da.mUnitUserVideo.setUser(changedUserID);
         }
      }
   }

   /**
    * These checks read the slot in the surface's entry; a surface with no entry reports false for
    * every kind.
    */
   private boolean hasKeyVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      return da != null && da.mKeyVideoUnit != null;
   }

   private boolean hasPreviewVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      return da != null && da.mUnitPreview != null;
   }

   private boolean hasUserVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      return da != null && da.mUnitUserVideo != null;
   }

   private boolean hasShareVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      return da != null && da.mUnitShareVideo != null;
   }

   /**
    * The key unit is left out on purpose: a surface holding only a key unit still counts as empty
    * and may take a new preview, attendee or share unit.
    */
   private boolean hasVideoUnit(SDKVideoRender videoRender) {
      return this.hasPreviewVideoUnit(videoRender) || this.hasUserVideoUnit(videoRender) || this.hasShareVideoUnit(videoRender);
   }

   /**
    * Idempotent: if a key unit already exists it returns true at once and ignores the new size.
    * Otherwise it creates the unit and makes sure a map entry exists. The content-unit creators
    * rely on this entry when they write into map.get(videoRender) without a null check.
    */
   private boolean createKeyVideoUnit(int nWidth, int nHeight, SDKVideoRender videoRender) {
      if (this.hasKeyVideoUnit(videoRender)) {
         return true;
      } else {
         VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
         if (videoSession == null) {
            return false;
         } else {
            // The key unit gets a 1x1 renderer at the origin regardless of the requested size.
            RendererUnitInfo rendererUnitInfo = new RendererUnitInfo(0, 0, 1, 1);
            SDKVideoUnit videoUnit = videoSession.createVideoUnit(true, nWidth, nHeight, rendererUnitInfo, videoRender.getGroupIndex());
            if (videoUnit != null) {
               SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = new SDKVideoUnitMgr.SDKVideoViewUnitsInfo();
               // An existing entry is reused so units already stored on the surface are kept; a
               // fresh entry is only used when none is present.
               if (this.mVideoUnitHashMap.containsKey(videoRender) && this.mVideoUnitHashMap.get(videoRender) != null) {
                  da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
               }

               da.mKeyVideoUnit = videoUnit;
               this.mVideoUnitHashMap.put(videoRender, da);
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Returns false without changes when the surface already has any content unit; callers must
    * destroy the old one first. The key unit created in the first step is kept even if later steps
    * fail.
    */
   private boolean createPreviewVideoUnit(int aspectMode, int nWidth, int nHeight, SDKVideoRender videoRender) {
      if (!this.createKeyVideoUnit(nWidth, nHeight, videoRender)) {
         return false;
      } else {
         VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
         if (videoSession == null) {
            return false;
         } else if (this.hasVideoUnit(videoRender)) {
            return false;
         } else {
            RendererUnitInfo rendererUnitInfo = new RendererUnitInfo(0, 0, nWidth, nHeight);
            SDKVideoUnit videoUnit = this.createVideoUnit(rendererUnitInfo, nWidth, nHeight, videoRender);
            if (videoUnit != null) {
               videoUnit.setUnitName("MyPreview_" + videoRender.getGroupIndex());
               // The session's aspect mode is applied to the renderer before onCreate and the
               // unit's own mode afterwards; startPreview then opens the session's default camera.
               videoSession.setAspectMode(videoUnit.getRendererInfo(), aspectMode);
               videoUnit.onCreate();
               videoUnit.setAspectMode(aspectMode);
               videoUnit.startPreview(videoSession.getDefaultCameraToUse());
               ((SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender)).mUnitPreview = videoUnit;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Same key-unit and one-content-unit rules as the preview path. The share unit is created full
    * size at the origin and is bound to the share source ID through setUser.
    */
   public boolean createShareVideoUnit(int nWidth, int nHeight, SDKVideoRender videoRender, int sourceid) {
      if (!this.createKeyVideoUnit(nWidth, nHeight, videoRender)) {
         return false;
      } else {
         VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
         if (videoSession == null) {
            return false;
         } else if (this.hasVideoUnit(videoRender)) {
            return false;
         } else {
            // This fitting step can fail only when no share session manager exists, so it acts as
            // that availability check.
            RendererUnitInfo rendererUnitInfo = this.createShareUnitInfo(nWidth, nHeight, sourceid);
            if (rendererUnitInfo == null) {
               return false;
            } else {
               SDKShareUnit videoUnit = this.createShareUnit(new RendererUnitInfo(0, 0, nWidth, nHeight), nWidth, nHeight, videoRender);
               if (videoUnit != null) {
                  videoUnit.onCreate();
                  videoUnit.setUser(sourceid);
                  ((SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender)).mUnitShareVideo = videoUnit;
                  return true;
               } else {
                  return false;
               }
            }
         }
      }
   }

   private void updatePreviewVideoUnit(int aspectMode, int nWidth, int nHeight, SDKVideoRender videoRender) {
      VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
      if (videoSession == null) {
         return;
      }

      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null && da.mUnitPreview != null) {
         RendererUnitInfo rendererUnitInfo = new RendererUnitInfo(0, 0, nWidth, nHeight);
         da.mUnitPreview.updateUnitInfo(nWidth, nHeight, rendererUnitInfo);
         da.mUnitPreview.setAspectMode(aspectMode);
      }
   }

   /**
    * Creates a participant video unit bound to one user ID. It is refused when the surface already
    * holds any content unit.
    */
   public boolean createAttendeeVideoUnit(int aspectMode, int nWidth, int nHeight, SDKVideoRender videoRender, int nUserId) {
      if (!this.createKeyVideoUnit(nWidth, nHeight, videoRender)) {
         return false;
      } else {
         VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
         if (videoSession == null) {
            return false;
         } else if (this.hasVideoUnit(videoRender)) {
            return false;
         } else {
            RendererUnitInfo rendererUnitInfo = new RendererUnitInfo(0, 0, nWidth, nHeight);
            SDKVideoUnit videoUnit = this.createVideoUnit(rendererUnitInfo, nWidth, nHeight, videoRender);
            if (videoUnit != null) {
               videoUnit.setType(1);
               // For example, group index 2 and user 5 produce the unit name "Video_2_5".
               videoUnit.setUnitName(new StringBuilder("Video_").append(videoRender.getGroupIndex()).append("_").append(nUserId).toString());
               videoUnit.setAspectMode(aspectMode);
               videoUnit.onCreate();
               videoUnit.setUser((long)nUserId);
               ((SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender)).mUnitUserVideo = videoUnit;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Resizes the participant unit to fill the new area from the origin and reapplies the aspect
    * mode; does nothing when there is no video session or no attendee unit.
    */
   public void updateAttendeeVideoUnit(int aspectMode, int nWidth, int nHeight, SDKVideoRender videoRender) {
      VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
      if (videoSession == null) {
         return;
      }

      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null && da.mUnitUserVideo != null) {
         RendererUnitInfo rendererUnitInfo = new RendererUnitInfo(0, 0, nWidth, nHeight);
         da.mUnitUserVideo.updateUnitInfo(nWidth, nHeight, rendererUnitInfo);
         da.mUnitUserVideo.setAspectMode(aspectMode);
      }
   }

   /**
    * Same teardown order as the preview unit; nulling the slot frees the surface for a new content
    * unit while its key unit stays.
    */
   public void destroyAttendeeVideoUnit(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         if (da.mUnitUserVideo != null) {
            da.mUnitUserVideo.removeUser();
            da.mUnitUserVideo.clearRenderer();
            da.mUnitUserVideo.onDestroy();
            da.mUnitUserVideo = null;
         }

      }
   }

   /**
    * Only share units whose bound user equals the source ID are notified; the int ID is widened to
    * long for the comparison.
    */
   private void onShareUserReceivingStatus(int sourceid) {
      for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> entry : this.mVideoUnitHashMap.entrySet()) {
         SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = entry.getValue();
         if (da != null && da.mUnitShareVideo != null && da.mUnitShareVideo.getUser() == (long)sourceid) {
            da.mUnitShareVideo.onShareUserReceivingStatus(sourceid);
         }
      }
   }

   private void onShareDataSizeChanged(int sourceId) {
      for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> entry : this.mVideoUnitHashMap.entrySet()) {
         SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = entry.getValue();
         if (da != null && da.mUnitShareVideo != null && da.mUnitShareVideo.getUser() == (long)sourceId) {
            da.mUnitShareVideo.onShareDataSizeChanged(sourceId);
         }
      }
   }

   /**
    * Full teardown of one surface: content units first, then the key unit. stopRenderAfterRun runs
    * even when the surface had no entry, and removing the entry means the next create call starts
    * with a new key unit.
    */
   public void destoryUnitsByGroupIndex(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         this.destroyPreviewVideoUnit(videoRender);
         this.destroyAttendeeVideoUnit(videoRender);
         this.destroyShareVideoUnit(videoRender);
         this.destroyKeyVideoUnit(videoRender);
      }

      videoRender.stopRenderAfterRun();

      this.mVideoUnitHashMap.remove(videoRender);
   }

   /**
    * Keeps the key unit and the map entry, so a following create call skips key creation and
    * reuses this entry.
    */
   public void destoryUnitsWithoutKeyByGroupIndex(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         this.destroyPreviewVideoUnit(videoRender);
         this.destroyAttendeeVideoUnit(videoRender);
         this.destroyShareVideoUnit(videoRender);
      }
   }

   /**
    * Same per-surface teardown as destoryUnitsByGroupIndex over every entry. The map is cleared
    * once after the loop rather than removing entries during iteration.
    */
   private void destroyAllUnits() {
      for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> next : mVideoUnitHashMap.entrySet()) {
         SDKVideoRender key = next.getKey();
         SDKVideoUnitMgr.SDKVideoViewUnitsInfo video = mVideoUnitHashMap.get(key);
         if (video != null) {
            destroyPreviewVideoUnit(key);
            destroyAttendeeVideoUnit(key);
            destroyShareVideoUnit(key);
            destroyKeyVideoUnit(key);
         }
         key.stopRenderAfterRun();
      }
      mVideoUnitHashMap.clear();
   }

   /**
    * Status 66 routes to share data size changes and 64 to share receiving status; any other
    * status type is ignored.
    */
   public void onUserStatusChanged(int statusType, int sourceId) {
      if (statusType != 66) {
         if (statusType == 64) {
            this.onShareUserReceivingStatus(sourceId);
         }
      } else {
         this.onShareDataSizeChanged(sourceId);
      }

   }

   /**
    * A null or empty list does nothing; each ID triggers a scan over all surfaces.
    */
   public void onUserVideoStatusChanged(List<Integer> userIds) {
      if (userIds != null && userIds.size() > 0) {
         for (Integer userId : userIds) {
            this.checkShowUserVideos((long)userId.intValue());
         }
      }

   }

   /**
    * Must be paired with afterSwitchCamera: only attendee units showing the local user are stopped
    * here and restarted there. The stored long user ID is narrowed to int for the check.
    */
   public void beforeSwitchCamera() {
      RTCConfUserHelper userMgr = RTCConference.getInstance().getConfUserHelper();
      for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> entry : this.mVideoUnitHashMap.entrySet()) {
         SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = entry.getValue();
         if (da != null && da.mUnitUserVideo != null && userMgr.isMySelf((int)da.mUnitUserVideo.getUser())) {
            da.mUnitUserVideo.stopVideo(false);
         }
      }
   }

   public void afterSwitchCamera() {
      RTCConfUserHelper userMgr = RTCConference.getInstance().getConfUserHelper();
      for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> entry : this.mVideoUnitHashMap.entrySet()) {
         SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = entry.getValue();
         if (da != null && da.mUnitUserVideo != null && userMgr.isMySelf((int)da.mUnitUserVideo.getUser())) {
            da.mUnitUserVideo.startVideo();
         }
      }
   }

   /**
    * Forwards the new GL view size to every unit on the surface, including the hidden key unit.
    */
   public void onGLViewSizeChanged(int nWidth, int nHeight, SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         if (da.mKeyVideoUnit != null) {
            da.mKeyVideoUnit.onGLViewSizeChanged(nWidth, nHeight);
         }

         if (da.mUnitPreview != null) {
            da.mUnitPreview.onGLViewSizeChanged(nWidth, nHeight);
         }

         if (da.mUnitUserVideo != null) {
            da.mUnitUserVideo.onGLViewSizeChanged(nWidth, nHeight);
         }

         if (da.mUnitShareVideo != null) {
            da.mUnitShareVideo.onGLViewSizeChanged(nWidth, nHeight);
         }

      }
   }

   /**
    * Only attendee and share units get the idle callback; preview and key units are skipped.
    */
   public void onIdle(SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         if (da.mUnitUserVideo != null) {
            da.mUnitUserVideo.onIdle();
         }

         if (da.mUnitShareVideo != null) {
            da.mUnitShareVideo.onIdle();
         }

      }
   }

   /**
    * Drops every unit and every surface entry, so any surface must be set up again through a
    * create call.
    */
   public void onPrepareUnloadMeetingModule() {
      this.destroyAllUnits();
   }

   /**
    * Rotation only applies while the session is previewing, and then only to preview units'
    * renderers; attendee units are not rotated here.
    */
   public void onMyVideoRotationChanged(int rotation) {
      VideoSessionMgr videoSession = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
      if (videoSession != null) {
         if (videoSession.isPreviewing()) {
            for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> entry : this.mVideoUnitHashMap.entrySet()) {
               SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = entry.getValue();
               if (da != null && da.mUnitPreview != null) {
                  videoSession.rotateDevice(rotation, da.mUnitPreview.getRendererInfo());
               }
            }
         }
      }
   }

   /**
    * Inside a conference with a valid (positive) own user ID the surface gets an attendee unit for
    * that user; otherwise, including when the ID is 0 or below, it falls back to a local camera
    * preview.
    */
   public boolean createMyselfVideoUnit(int aspectMode, int nWidth, int nHeight, SDKVideoRender videoRender) {
      if (RTCConference.getInstance().isInConference()) {
         int userID = RTCConference.getInstance().getConfUserHelper().getMyUserId();
         if (userID > 0) {
            return this.createAttendeeVideoUnit(aspectMode, nWidth, nHeight, videoRender, userID);
         }
      }

      return this.createPreviewVideoUnit(aspectMode, nWidth, nHeight, videoRender);
   }

   // Replaces every preview unit with an attendee unit for the joined user.
   public void onMyselfJoinConf(int userID) {
      for (Map.Entry<SDKVideoRender, SDKVideoUnitMgr.SDKVideoViewUnitsInfo> entry : this.mVideoUnitHashMap.entrySet()) {
         SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = entry.getValue();
         if (da != null && da.mUnitPreview != null) {
            int aspectMode = da.mUnitPreview.getAspectMode();
            int width = da.mUnitPreview.getWidth();
            int height = da.mUnitPreview.getHeight();
            // Size and aspect mode are read before destroying the preview. Because the key unit
            // survives and the slot is now empty, createAttendeeVideoUnit can proceed. If it
            // fails, the surface is left with only its key unit.
            this.destroyPreviewVideoUnit(entry.getKey());
            this.createAttendeeVideoUnit(aspectMode, width, height, entry.getKey(), userID);
         }
      }
   }

   /**
    * Applies a new size and aspect mode to whichever units the surface holds; surfaces without an
    * entry are ignored.
    */
   public void updateUnitsByGroupIndex(int aspectMode, int nWidth, int nHeight, SDKVideoRender videoRender) {
      SDKVideoUnitMgr.SDKVideoViewUnitsInfo da = (SDKVideoUnitMgr.SDKVideoViewUnitsInfo)this.mVideoUnitHashMap.get(videoRender);
      if (da != null) {
         this.updatePreviewVideoUnit(aspectMode, nWidth, nHeight, videoRender);
         this.updateAttendeeVideoUnit(aspectMode, nWidth, nHeight, videoRender);
         this.updateShareVideoUnit(nWidth, nHeight, videoRender);
      }
   }

   /**
    * Holds one surface's units; the public fields are read and written directly by the manager,
    * and a null field means that kind of unit is absent.
    */
   public class SDKVideoViewUnitsInfo {
      public SDKVideoUnit mUnitPreview;
      public SDKVideoUnit mUnitUserVideo;
      public SDKShareUnit mUnitShareVideo;
      public SDKVideoUnit mKeyVideoUnit;

      public SDKVideoViewUnitsInfo() {
      }
   }
}
