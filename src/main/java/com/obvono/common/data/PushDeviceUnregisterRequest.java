/*
 * Holds the token and app identifier for unregistering a push device, reusing the registration
 * enum with the type fixed to ANDROID, the same value every PushDeviceRegisterRequest reports.
 */
package com.obvono.common.data;

public class PushDeviceUnregisterRequest {
    private final PushDeviceRegisterRequest.DeviceType deviceType = PushDeviceRegisterRequest.DeviceType.ANDROID;
    private final String deviceToken;
    private final String appIdentifier;

    public PushDeviceUnregisterRequest(String deviceToken, String appIdentifier) {
        this.deviceToken = deviceToken;
        this.appIdentifier = appIdentifier;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public PushDeviceRegisterRequest.DeviceType getDeviceType() {
        return deviceType;
    }
}
