/*
 * Adds to IVideoUnit a nested value type that pairs a data handle with a bitmap width and height.
 */
package us.zoom.internal.video;

public interface ISDKVideoUnit extends IVideoUnit {

  public static class SDKPicInfo {
    public SDKPicInfo(long dataHandle, int bmpWidth, int bmpHeight) {
      this.dataHandle = dataHandle;
      this.bmpWidth = bmpWidth;
      this.bmpHeight = bmpHeight;
    }

    /**
     * Field initializers run before the constructor body, so these zero defaults are always
     * replaced by the constructor arguments.
     */
    public long dataHandle = 0;
    public int bmpWidth = 0;
    public int bmpHeight = 0;
  }
  ;
}
