package com.obvono.common.data;

import unnamed.Exposed;

/**
 * Wrapper for a payload whose single subject sits under its own key.
 */
public class SubjectRoot {

	@Exposed
	private Subject subject;

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}
}
