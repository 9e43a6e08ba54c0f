/*
 * Connects ScoresTutorFragment's auto-expanding list and empty-state text fields to views found by
 * id, and clears them on unbind. Both views are required when the binding is built. unbind is
 * one-shot: once target is cleared, a second call throws IllegalStateException instead of clearing
 * fields again.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.ListViewAutoExpand;
import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class ScoresTutorFragment_ViewBinding implements Unbinder {
  private ScoresTutorFragment target;

  public ScoresTutorFragment_ViewBinding(ScoresTutorFragment target, View source) {
    this.target = target;

    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.fragment_scores_tutor_list, "field 'listView'", ListViewAutoExpand.class);
    target.emptyText = ViewFinder.findRequiredViewAsType(source, R.id.fragment_scores_tutor_empty_view, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoresTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyText = null;
  }
}
