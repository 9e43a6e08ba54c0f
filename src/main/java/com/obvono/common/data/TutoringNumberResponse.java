/*
 * Wraps the single tutoring_number string of a JSON response. The no-argument constructor leaves
 * it null for Gson to fill, and the other constructor sets it directly.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutoringNumberResponse {

	@Expose
	@SerializedName("tutoring_number")
	private String tutoringNumber;

	public TutoringNumberResponse(String tutoringNumber) {
		this.tutoringNumber = tutoringNumber;
	}

	public TutoringNumberResponse() {
	}

	public String getTutoringNumber() {
		return tutoringNumber;
	}

	public void setTutoringNumber(String tutoringNumber) {
		this.tutoringNumber = tutoringNumber;
	}

}
