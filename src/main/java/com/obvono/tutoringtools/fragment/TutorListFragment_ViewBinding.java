/*
 * Connects TutorListFragment's listView and emptyView fields to views inside the given layout, and
 * unbind sets both back to null.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class TutorListFragment_ViewBinding implements Unbinder {
	private TutorListFragment target;

	public TutorListFragment_ViewBinding(TutorListFragment target, View source) {
		this.target = target;

		target.listView = ViewFinder.findViewAsType(source, 2131363179, "field 'listView'", ListView.class);
		target.emptyView = ViewFinder.findViewAsType(source, 16908292, "field 'emptyView'", TextView.class);
	}

	@Override
	public void unbind() {
		TutorListFragment target = this.target;
		// A second unbind throws, since target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
		target.emptyView = null;
	}
}
