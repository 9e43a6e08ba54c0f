package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Holds the app_launch survey hash from a response.
 */
public class SurveyHashesResponse {

	@Exposed
	@FieldKey("app_launch")
	private String appLaunchSurveyHash;

	public String getAppLaunchSurveyHash() {
		return appLaunchSurveyHash;
	}
}
