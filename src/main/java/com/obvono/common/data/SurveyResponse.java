package com.obvono.common.data;

import java.util.Calendar;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Record of one survey presentation; it has no accessors, so its fields are reached only by
 * reflection through the annotations.
 */
public class SurveyResponse {

	@Exposed
	@FieldKey("completed_at")
	private Calendar completedAt;

	@Exposed
	@FieldKey("presented_at")
	private Calendar presentedAt;

	@Exposed
	@FieldKey("survey_identifier")
	private String surveyIdentifier;

	@Exposed
	@FieldKey("user_id")
	private long userId;
}
