/*
 * Connects TutoringAppointmentDeleteDialog to its layout. It stores the body text and four buttons
 * in the dialog and sends clicks on each button to its handler. The delete, delete-single and
 * delete-all-upcoming buttons reach notifyListener with false, false and true. The dialog's
 * updateBody then hides the buttons that do not apply to a recurring or one-off appointment; the
 * bindings are the same in both cases. unbind, run from onDestroyView, nulls the fields and
 * detaches every listener.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TutoringAppointmentDeleteDialog_ViewBinding implements Unbinder {
  private TutoringAppointmentDeleteDialog target;

  private View deleteView;
  private View deleteSingleView;
  private View deleteAllUpcomingView;
  private View cancelView;

  public TutoringAppointmentDeleteDialog_ViewBinding(final TutoringAppointmentDeleteDialog target, View source) {
    this.target = target;

    View view;
    target.body = ViewFinder.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
    // The delete button is wired to onDeletClicked, spelled as the dialog declares it, so renaming
    // one means renaming the other.
    view = ViewFinder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeletClicked'");
    target.delete = ViewFinder.castView(view, R.id.delete, "field 'delete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeletClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.delete_single, "field 'deleteSingle' and method 'onDeleteSingleClicked'");
    target.deleteSingle = ViewFinder.castView(view, R.id.delete_single, "field 'deleteSingle'", Button.class);
    deleteSingleView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteSingleClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.delete_all_upcoming, "field 'deleteAllUpcoming' and method 'onDeleteAllUpcomingClicked'");
    target.deleteAllUpcoming = ViewFinder.castView(view, R.id.delete_all_upcoming, "field 'deleteAllUpcoming'", Button.class);
    deleteAllUpcomingView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteAllUpcomingClicked();
      }
    });
    // Cancel is found by the btnCancel id, the same id the other bindings use for their cancel
    // buttons.
    view = ViewFinder.findRequiredView(source, R.id.btnCancel, "field 'cancel' and method 'onCancelClicked'");
    target.cancel = ViewFinder.castView(view, R.id.btnCancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutoringAppointmentDeleteDialog target = this.target;
    // target is read into a local before the field is nulled, so the dialog's fields below can
    // still be cleared. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.delete = null;
    target.deleteSingle = null;
    target.deleteAllUpcoming = null;
    target.cancel = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    deleteSingleView.setOnClickListener(null);
    deleteSingleView = null;
    deleteAllUpcomingView.setOnClickListener(null);
    deleteAllUpcomingView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
