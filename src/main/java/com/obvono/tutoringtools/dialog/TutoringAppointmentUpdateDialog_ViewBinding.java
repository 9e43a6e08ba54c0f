/*
 * Connects TutoringAppointmentUpdateDialog to its layout. The constructor stores the body text and
 * four buttons in the dialog and sends each button's clicks to its handler. The update,
 * update-single and update-all-upcoming buttons reach notifyListener with false, false and true,
 * and cancel reaches onCancelClicked. The dialog gets this object from ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TutoringAppointmentUpdateDialog_ViewBinding implements Unbinder {
  private TutoringAppointmentUpdateDialog target;

  /**
   * One field per wired button, so unbind can remove that button's click listener.
   */
  private View updateView;
  private View updateAllUpcomingView;
  private View updateSingleView;
  private View cancelView;

  public TutoringAppointmentUpdateDialog_ViewBinding(final TutoringAppointmentUpdateDialog target,
      View source) {
    this.target = target;

    View view;
    target.body = ViewFinder.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.update, "field 'update' and method 'onUpdateClicked'");
    target.update = ViewFinder.castView(view, R.id.update, "field 'update'", Button.class);
    updateView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateClicked();
      }
    });
    // The all-upcoming button is bound before update_single. The order has no effect, because each
    // lookup and listener is independent.
    view = ViewFinder.findRequiredView(source, R.id.update_all_upcoming, "field 'updateAllUpcoming' and method 'onUpdateAllUpcomingClicked'");
    target.updateAllUpcoming = ViewFinder.castView(view, R.id.update_all_upcoming, "field 'updateAllUpcoming'", Button.class);
    updateAllUpcomingView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateAllUpcomingClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.update_single, "field 'updateSingle' and method 'onUpdateSingleClicked'");
    target.updateSingle = ViewFinder.castView(view, R.id.update_single, "field 'updateSingle'", Button.class);
    updateSingleView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateSingleClicked();
      }
    });
    // Cancel is found by btnCancel, and its clicks go to onCancelClicked, which dismisses the
    // dialog.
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
    TutoringAppointmentUpdateDialog target = this.target;
    // Fails on a second call. target is copied to a local first, so the dialog's fields can still
    // be nulled after this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.update = null;
    target.updateAllUpcoming = null;
    target.updateSingle = null;
    target.cancel = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold the
    // dialog through the captured target.
    updateView.setOnClickListener(null);
    updateView = null;
    updateAllUpcomingView.setOnClickListener(null);
    updateAllUpcomingView = null;
    updateSingleView.setOnClickListener(null);
    updateSingleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
