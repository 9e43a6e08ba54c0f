package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the fields read from a configuration response; each one is filled from the key named in
 * its SerializedName and left null when that key is absent.
 */
public class ConfigVtopResponse {
  @Expose
  @SerializedName("host_url") private String hostUrl;
  @Expose
  @SerializedName("opentok_key") private String openTokKey;
  @Expose
  @SerializedName("pusher_key") private String pusherKey;
  @Expose
  @SerializedName("mibevo_host") private String mibevoHost;

  public String getHostUrl() {
    return hostUrl;
  }

  public String getOpenTokKey() {
    return openTokKey;
  }

  public String getPusherKey() {
    return pusherKey;
  }

  public String getMibevoHost() {
    return mibevoHost;
  }

  public void setHostUrl(String hostUrl) {
    this.hostUrl = hostUrl;
  }

  public void setOpenTokKey(String openTokKey) {
    this.openTokKey = openTokKey;
  }

  public void setPusherKey(String pusherKey) {
    this.pusherKey = pusherKey;
  }

  public void setMibevoHost(String mibevoHost) {
    this.mibevoHost = mibevoHost;
  }
}
