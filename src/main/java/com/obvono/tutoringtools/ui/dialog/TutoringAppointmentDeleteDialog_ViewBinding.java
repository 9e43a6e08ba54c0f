/*
 * Connects the body text and the four buttons of TutoringAppointmentDeleteDialog to the views with
 * matching ids, and routes each button's clicks to its handler. Each button view is also kept in
 * its own field so that unbind can remove its click listener after the dialog's fields are
 * cleared. The listeners are debounced, so a quick repeat tap is dropped. The constructor fails
 * when any view is missing or is not a Button or TextView as declared.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TutoringAppointmentDeleteDialog_ViewBinding implements Unbinder {
  private TutoringAppointmentDeleteDialog target;

  private View deleteView;

  private View deleteAllUpcomingView;

  private View deleteSingleView;

  private View cancelButtonView;

  public TutoringAppointmentDeleteDialog_ViewBinding(
      final TutoringAppointmentDeleteDialog target, View source) {
    this.target = target;

    View view;
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
    // Each view is looked up once, then used both for the typed field, where castView checks that
    // it is a Button, and for the click listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeletClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    deleteView = view;
    // A tap on the plain delete button reaches notifyListener(false) through onDeletClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeletClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_single, "field 'deleteSingle' and method 'onDeleteSingleClicked'");
    target.deleteSingle = Utils.castView(view, R.id.delete_single, "field 'deleteSingle'", Button.class);
    deleteSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteSingleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_upcoming, "field 'deleteAllUpcoming' and method 'onDeleteAllUpcomingClicked'");
    target.deleteAllUpcoming = Utils.castView(view, R.id.delete_all_upcoming, "field 'deleteAllUpcoming'", Button.class);
    deleteAllUpcomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllUpcomingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel' and method 'onCancelClicked'");
    target.cancel = Utils.castView(view, R.id.cancel_button, "field 'cancel'", Button.class);
    cancelButtonView = view;
    // Cancel only dismisses the dialog and never calls the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutoringAppointmentDeleteDialog target = this.target;
    // target is set to null just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.delete = null;
    target.deleteSingle = null;
    target.deleteAllUpcoming = null;
    target.cancel = null;

    // The listeners are removed so the detached views can no longer call into the dialog.
    deleteView.setOnClickListener(null);
    deleteView = null;
    deleteSingleView.setOnClickListener(null);
    deleteSingleView = null;
    deleteAllUpcomingView.setOnClickListener(null);
    deleteAllUpcomingView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
