/*
 * Binds MainActivity's message TextView and ProgressBar from the layout root into its fields, and
 * unbind clears them again. unbind works once: target is nulled first, so a second call throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;

	public MainActivity_ViewBinding( MainActivity target, View source) {
		this.target = target;

		target.mainMessage = ViewFinder.findRequiredViewAsType(source, R.id.mainMessage, "field 'mainMessage'", TextView.class);
		target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		// A null target means unbind already ran.
		MainActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mainMessage = null;
		target.progressBar = null;
	}
}
