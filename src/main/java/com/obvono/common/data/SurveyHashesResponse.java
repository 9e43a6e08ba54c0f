/*
 * Holds the hash read from the app_launch key; with no setter, it is filled only by Gson.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyHashesResponse {

	@Expose
	@SerializedName("app_launch")
	private String appLaunchSurveyHash;

	public String getAppLaunchSurveyHash() {
		return appLaunchSurveyHash;
	}
}
