/*
 * Describes a push-device registration as immutable values set once in the constructor, with a
 * device type fixed to ANDROID for every instance. The nested DeviceType enum pairs each platform
 * with an integer code and is also used by PushDeviceUnregisterRequest.
 */
package com.obvono.common.data;

public class PushDeviceRegisterRequest {
    /**
     * Initialized at declaration and never reassigned, so no constructor argument can change it.
     */
    private final DeviceType deviceType = DeviceType.ANDROID;
    private final String deviceToken;
    private final String appIdentifier;
    private final String appVersion;
    private final String sound;
    private final String name;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private final Boolean sandbox;

    public PushDeviceRegisterRequest(String deviceToken, String appIdentifier, String appVersion, String sound, String name, Boolean sandbox) {
        this.deviceToken = deviceToken;
        this.appIdentifier = appIdentifier;
        this.appVersion = appVersion;
        this.sound = sound;
        this.name = name;
        this.sandbox = sandbox;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public Boolean getSandbox() {
        return sandbox;
    }

    public String getSound() {
        return sound;
    }

    public enum DeviceType {
        IOS(1),
        ANDROID(2);

        private int value;

        DeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
