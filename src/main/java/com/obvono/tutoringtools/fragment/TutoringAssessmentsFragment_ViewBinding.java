/*
 * Connects TutoringAssessmentsFragment's listView, emptyText and instructionsView fields to views
 * in the given layout, and unbind sets all three back to null.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class TutoringAssessmentsFragment_ViewBinding implements Unbinder {
	private TutoringAssessmentsFragment target;

	public TutoringAssessmentsFragment_ViewBinding(TutoringAssessmentsFragment target,
			View source) {
		this.target = target;

		target.listView = ViewFinder.findViewAsType(source, 2131361920, "field 'listView'", ListView.class);
		target.emptyText = ViewFinder.findViewAsType(source, 2131362308, "field 'emptyText'", TextView.class);
		// instructionsView is declared as a plain View, so it is found without a type check.
		target.instructionsView = ViewFinder.findView(source, 2131361919, "field 'instructionsView'");
	}

	@Override
	public void unbind() {
		TutoringAssessmentsFragment target = this.target;
		// Unbinding twice throws, since the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
		target.emptyText = null;
		target.instructionsView = null;
	}
}
