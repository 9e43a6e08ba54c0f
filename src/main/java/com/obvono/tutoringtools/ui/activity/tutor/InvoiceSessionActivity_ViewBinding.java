/*
 * Connects an InvoiceSessionActivity to its layout. The constructor looks up each required view
 * under source by id and stores it in a field of the activity. It also gives six rows debounced
 * click listeners that forward to the activity's handler methods. The row views are kept in this
 * object's own fields as well, including the date, student and duration rows that the activity has
 * no field for, so that unbind can detach their listeners later. unbind nulls the activity's view
 * fields and removes the listeners, and a second call throws.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class InvoiceSessionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a repeated call.
   */
  private InvoiceSessionActivity target;

  /**
   * These row references are kept only so that unbind can remove their click listeners. Each one
   * is set once, in the constructor.
   */
  private View subjectRowView;
  private View typeRowView;
  private View surchargeRowView;
  private View dateRowView;
  private View studentRowView;
  private View durationRowView;

  public InvoiceSessionActivity_ViewBinding(InvoiceSessionActivity target, View source) {
    this.target = target;
    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or the view has the wrong type,
    // and the quoted text names the field in that error. A layout that drops one of these ids
    // therefore fails at bind time.
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'ratingView'", RatingView.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.rating_text, "field 'ratingText'", TextView.class);
    target.studentText = Utils.findRequiredViewAsType(source, R.id.student_value, "field 'studentText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.duration_value, "field 'durationText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_value, "field 'typeText'", TextView.class);
    target.subjectText = Utils.findRequiredViewAsType(source, R.id.subject_value, "field 'subjectText'", TextView.class);
    target.sessionDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'sessionDate'", TextView.class);
    // One id serves both a field and a click method, so the same View is stored in the activity's
    // field and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.row_subject, "field 'subjectRow' and method 'onSubjectClicked'");
    target.subjectRow = view;
    subjectRowView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been released, so
    // a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSubjectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.row_type, "field 'typeRow' and method 'onRateTypeClicked'");
    target.typeRow = view;
    typeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRateTypeClicked();
      }
    });
    target.webSessionCheck = Utils.findRequiredViewAsType(source, R.id.check_web_session, "field 'webSessionCheck'", CheckBox.class);
    target.directorIssuesCheck = Utils.findRequiredViewAsType(source, R.id.check_director_issues, "field 'directorIssuesCheck'", CheckBox.class);
    target.clientNotes = Utils.findRequiredViewAsType(source, R.id.client_notes, "field 'clientNotes'", EditText.class);
    target.directorNotes = Utils.findRequiredViewAsType(source, R.id.director_notes, "field 'directorNotes'", EditText.class);
    target.clientValue = Utils.findRequiredViewAsType(source, R.id.client_value, "field 'clientValue'", TextView.class);
    target.surchargeCheck = Utils.findRequiredViewAsType(source, R.id.surcharge_checkbox, "field 'surchargeCheck'", SwitchCompat.class);
    // A click anywhere on the whole row goes to onBonusSwitched. The surchargeCheck switch bound
    // just above is a separate view.
    view = Utils.findRequiredView(source, R.id.row_surcharge, "field 'surchargeRow' and method 'onBonusSwitched'");
    target.surchargeRow = view;
    surchargeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBonusSwitched();
      }
    });
    target.surchargeLabel = Utils.findRequiredViewAsType(source, R.id.surcharge_label, "field 'surchargeLabel'", TextView.class);
    // This row and the next two have no activity field. Only their listeners are bound, so this
    // object is the only holder of these views.
    view = Utils.findRequiredView(source, R.id.row_date, "method 'onDateClicked'");
    dateRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.row_student, "method 'onStudentRowClicked'");
    studentRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStudentRowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.row_duration, "method 'onDurationClicked'");
    durationRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDurationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceSessionActivity target = this.target;
    // On the first call, target is nulled just below, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views. Activity code that reads
    // them after unbind gets null.
    target.ratingView = null;
    target.ratingText = null;
    target.studentText = null;
    target.durationText = null;
    target.typeText = null;
    target.subjectText = null;
    target.sessionDate = null;
    target.subjectRow = null;
    target.typeRow = null;
    target.webSessionCheck = null;
    target.directorIssuesCheck = null;
    target.clientNotes = null;
    target.directorNotes = null;
    target.clientValue = null;
    target.surchargeCheck = null;
    target.surchargeRow = null;
    target.surchargeLabel = null;

    // Each listener calls through the captured target. Removing the listeners keeps late clicks
    // from reaching an unbound activity.
    subjectRowView.setOnClickListener(null);
    subjectRowView = null;
    typeRowView.setOnClickListener(null);
    typeRowView = null;
    surchargeRowView.setOnClickListener(null);
    surchargeRowView = null;
    dateRowView.setOnClickListener(null);
    dateRowView = null;
    studentRowView.setOnClickListener(null);
    studentRowView = null;
    durationRowView.setOnClickListener(null);
    durationRowView = null;
  }
}
