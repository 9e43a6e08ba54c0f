package us.zoom.internal;

/**
 * SDK authentication information.
 */
public class SDKIdentify {
    /**
     * Used for SDK authentication.
     */
    public String sdkAppKey = null;

    /**
     * Used for SDK authentication.
     */
    public String sdkAppSecret = null;
}
