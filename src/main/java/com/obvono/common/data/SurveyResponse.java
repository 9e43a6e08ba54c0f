/*
 * Carries a survey's completion and presentation times, its identifier and a user id; with no
 * methods, its private fields are reached only by reflection, as Gson does.
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyResponse {

	@Expose
	@SerializedName("completed_at")
	private Calendar completedAt;

	@Expose
	@SerializedName("presented_at")
	private Calendar presentedAt;

	@Expose
	@SerializedName("survey_identifier")
	private String surveyIdentifier;

	@Expose
	@SerializedName("user_id")
	private long userId;
}
