/*
 * Maps four video resolution levels to the integer codes 0 to 3 and back, so getValue and
 * fromValue round-trip for those codes.
 */
package us.zoom.sdk;

public enum ZoomVideoSDKVideoResolution {
    VideoResolution_90P(0),
    VideoResolution_180P(1),
    VideoResolution_360P(2),
    VideoResolution_720P(3);

    private int value;

    private ZoomVideoSDKVideoResolution(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    // Unknown values fall back to the lowest resolution.
    public static ZoomVideoSDKVideoResolution fromValue(int value) {
        // Example: fromValue(3) returns VideoResolution_720P, while fromValue(7) or fromValue(-1)
        // lands in default and returns VideoResolution_90P.
        switch(value) {
            case 0:
                return VideoResolution_90P;
            case 1:
                return VideoResolution_180P;
            case 2:
                return VideoResolution_360P;
            case 3:
                return VideoResolution_720P;
            default:
                return VideoResolution_90P;
        }
    }
}
