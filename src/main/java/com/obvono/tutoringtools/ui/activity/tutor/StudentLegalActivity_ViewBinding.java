/*
 * Binds StudentLegalActivity's recycler_view to its recyclerView field, failing if the view is
 * missing or not a RecyclerView. unbind() clears the field once and throws if called again.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvono.tutoringtools.R;

public class StudentLegalActivity_ViewBinding implements Unbinder {
	private StudentLegalActivity target;

	public StudentLegalActivity_ViewBinding(StudentLegalActivity target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		StudentLegalActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
	}
}
