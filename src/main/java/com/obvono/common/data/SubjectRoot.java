/*
 * Wraps one Subject, which Gson maps under the key subject since no SerializedName is given.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;

public class SubjectRoot {

	@Expose
	private Subject subject;

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}
}
