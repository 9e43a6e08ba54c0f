/*
 * Builds a tree node around one fixed Subject. children is returned live, so callers add nodes
 * through getChildren. parent is set separately, and nothing keeps the two links consistent.
 */
package com.obvono.common.data;

import java.util.ArrayList;
import java.util.List;

public class SubjectWithParentAndChildren {
	private SubjectWithParentAndChildren parent;
	private final Subject subject;
	private final List<SubjectWithParentAndChildren> children;

	public SubjectWithParentAndChildren(Subject subject) {
		this.subject = subject;
		children = new ArrayList<>();
	}

	public List<SubjectWithParentAndChildren> getChildren() {
		return children;
	}

	/**
	 * Returns a new list of the children's subjects in child order; the list is empty when there
	 * are no children.
	 */
	public List<Subject> getChildrenSubjects() {
		final List<Subject> subjects = new ArrayList<>(getChildren().size());
		for (final SubjectWithParentAndChildren subjectWithParentAndChildren : getChildren()) {
			subjects.add(subjectWithParentAndChildren.getSubject());
		}
		return subjects;
	}

	public SubjectWithParentAndChildren getParent() {
		return parent;
	}

	public Subject getSubject() {
		return subject;
	}

	public void setParent(SubjectWithParentAndChildren parent) {
		this.parent = parent;
	}
}
