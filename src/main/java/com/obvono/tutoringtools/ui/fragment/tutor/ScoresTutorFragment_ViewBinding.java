/*
 * Binds ScoresTutorFragment's list and empty-text fields to views with those ids in the given
 * root, throwing if either is missing or of the wrong type; unbind clears both fields.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.ListViewAutoExpand;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

/**
 * View Binding class for ScoresTutorFragment.
 */
public class ScoresTutorFragment_ViewBinding implements Unbinder {
    private ScoresTutorFragment target;

    public ScoresTutorFragment_ViewBinding(ScoresTutorFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'listView'", ListViewAutoExpand.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        ScoresTutorFragment target = this.target;
        // Nulling target first makes any later unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.emptyText = null;
    }
}
