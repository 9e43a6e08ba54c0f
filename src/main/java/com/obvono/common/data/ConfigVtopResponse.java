package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Holds the fields read from a configuration response; each one is filled from the key named in
 * its FieldKey and left null when that key is absent.
 */
public class ConfigVtopResponse {
  @Exposed
  @FieldKey("host_url") private String hostUrl;
  @Exposed
  @FieldKey("opentok_key") private String openTokKey;
  @Exposed
  @FieldKey("pusher_key") private String pusherKey;
  @Exposed
  @FieldKey("mibevo_host") private String mibevoHost;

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
