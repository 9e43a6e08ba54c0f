/*
 * Fills TutorScoreAdapter.ViewHolder's score and name TextViews from a score row, both required.
 * unbind nulls them and throws if it is called again.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class TutorScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TutorScoreAdapter.ViewHolder target;

  public TutorScoreAdapter$ViewHolder_ViewBinding(TutorScoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.score = Utils.findRequiredViewAsType(source, R.id.student_score, "field 'score'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.student_score_details, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorScoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.score = null;
    target.name = null;
  }
}
