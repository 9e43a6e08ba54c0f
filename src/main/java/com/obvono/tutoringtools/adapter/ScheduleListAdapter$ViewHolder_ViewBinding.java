/*
 * Looks up the six TextViews of a ScheduleListAdapter.ViewHolder by id under the source view and
 * assigns them to the holder: session type, subject, client name, schedule time, status and the
 * schedule label. unbind later releases all of them.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class ScheduleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleListAdapter.ViewHolder target;

  public ScheduleListAdapter$ViewHolder_ViewBinding(ScheduleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sessionType = ViewFinder.findRequiredView(source, R.id.session_type, "field 'sessionType'", TextView.class);
    target.subjectName = ViewFinder.findRequiredView(source, R.id.subject_name, "field 'subjectName'", TextView.class);
    target.clientName = ViewFinder.findRequiredView(source, R.id.client_name, "field 'clientName'", TextView.class);
    target.scheduled = ViewFinder.findRequiredView(source, R.id.scheduled, "field 'scheduled'", TextView.class);
    target.status = ViewFinder.findRequiredView(source, R.id.status, "field 'status'", TextView.class);
    target.scheduleLabel = ViewFinder.findRequiredView(source, R.id.schedule_label, "field 'scheduleLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleListAdapter.ViewHolder target = this.target;
    // The target is read into a local and nulled before the fields are cleared, so a second unbind
    // sees null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no references to the
    // row's views.
    target.sessionType = null;
    target.subjectName = null;
    target.clientName = null;
    target.scheduled = null;
    target.status = null;
    target.scheduleLabel = null;
  }
}
