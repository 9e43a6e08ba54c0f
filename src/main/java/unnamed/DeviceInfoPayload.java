/*
 * A Gson payload of three string fields, filled by the three-argument constructor or left null by
 * the empty one.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device a member takes part from (platform, device type, app version), sent to the peers when
 * the member's online session channel is subscribed.
 */
public class DeviceInfoPayload {
  @SerializedName("platform")
  @Expose
  private String platform;

  @SerializedName("deviceType")
  @Expose
  private String deviceType;

  @SerializedName("version")
  @Expose
  private String version;

  public DeviceInfoPayload() {
  }

  public DeviceInfoPayload(String platform, String deviceType, String version) {
    this.platform = platform;
    this.deviceType = deviceType;
    this.version = version;
  }

  /**
   * The empty update: no device, which tells the peers this device no longer takes part.
   */
  public static DeviceInfoPayload getCurrent() {
    // A fresh instance with all three fields null on every call; with Gson's default settings
    // nulls are left out, giving an empty JSON object.
    return new DeviceInfoPayload();
  }
}
