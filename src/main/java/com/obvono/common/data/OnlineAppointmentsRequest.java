/*
 * Collects the filters for an online appointments query and turns them into a URL query string.
 * Callers set the device type, platform, version string, end date and whether to include
 * unconfirmed appointments, either through the constructor or the setters, and then call
 * toQueryParams. Each enum keeps the lowercase string that is sent as the parameter value.
 */
package com.obvono.common.data;

import android.net.Uri;

import java.util.Calendar;

import unnamed.DateFormatUtils;

public class OnlineAppointmentsRequest {

    private final String PARAM_PLATFORM = "platform";
    private final String PARAM_DEVICE_TYPE = "device_type";
    private final String PARAM_OLT_VERSION = "olt_version";
    private final String PARAM_END_DATE = "end_date";
    private final String PARAM_INCLUDE_UNCONFIRMED = "include_unconfirmed";
    private DeviceType deviceType;
    private Platform platform;
    private String oltVersion;
    private Calendar endDate;
    private boolean includeUnconfirmedAppointments;

    public OnlineAppointmentsRequest() {
    }

    public OnlineAppointmentsRequest(
            DeviceType deviceType,
            Platform platform,
            String oltVersion,
            Calendar endDate,
            boolean includeUnconfirmedAppointments) {
        this.deviceType = deviceType;
        this.platform = platform;
        this.oltVersion = oltVersion;
        this.endDate = endDate;
        this.includeUnconfirmedAppointments = includeUnconfirmedAppointments;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public String getOltVersion() {
        return oltVersion;
    }

    public Platform getPlatform() {
        return platform;
    }

    public boolean isIncludeUnconfirmedAppointments() {
        return includeUnconfirmedAppointments;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public void setIncludeUnconfirmedAppointments(boolean includeUnconfirmedAppointments) {
        this.includeUnconfirmedAppointments = includeUnconfirmedAppointments;
    }

    public void setOltVersion(String oltVersion) {
        this.oltVersion = oltVersion;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * Builds only a query on an empty Uri.Builder, so the result starts with a question mark and
     * has no scheme or path. A null platform, device type or end date is left out, while
     * olt_version and include_unconfirmed are always sent. For example, ANDROID, PHONE, a null
     * version, a null date and true give
     * ?platform=android&device_type=phone&olt_version=&include_unconfirmed=true.
     */
    public String toQueryParams() {
        Uri.Builder builder = new Uri.Builder();
        if (platform != null) builder.appendQueryParameter(PARAM_PLATFORM, platform.name);
        if (deviceType != null) builder.appendQueryParameter(PARAM_DEVICE_TYPE, deviceType.name);
        builder.appendQueryParameter(PARAM_OLT_VERSION, oltVersion != null ? oltVersion : "");
        if (endDate != null) builder.appendQueryParameter(PARAM_END_DATE, DateFormatUtils.format(endDate));
        builder.appendQueryParameter(PARAM_INCLUDE_UNCONFIRMED, String.valueOf(includeUnconfirmedAppointments));
        return builder.toString();
    }

    public enum DeviceType {
        /**
         * name here is a field holding the wire value, separate from Enum.name(), which still
         * returns the constant's name such as PHONE.
         */
        PHONE("phone"), TABLET("tablet"), WEB("web");

        public String name;

        private DeviceType(String name) {
            this.name = name;
        }
    }

    public enum Platform {
        ANDROID("android"), IOS("ios"), WEB("web");

        public String name;

        private Platform(String name) {
            this.name = name;
        }
    }
}
