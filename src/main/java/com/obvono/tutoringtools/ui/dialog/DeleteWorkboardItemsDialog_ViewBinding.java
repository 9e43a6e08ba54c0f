/*
 * Binds the erase dialog's message text and six buttons from the inflated view and stores them on
 * the dialog. Each button's taps go to its handler through a debouncing listener, and the normal
 * cancel and the mathboard cancel both call onCancelClicked. unbind must run once; it nulls every
 * bound field on the dialog and removes each button's listener, and a second call throws.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DeleteWorkboardItemsDialog_ViewBinding implements Unbinder {
  private DeleteWorkboardItemsDialog target;

  /**
   * These button views are held here only so unbind can remove their listeners; they are the same
   * objects assigned to the dialog's fields.
   */
  private View eraseWhiteboardView;

  private View eraseMathboardView;

  private View eraseUploadView;

  private View eraseAllView;

  private View cancelView;

  private View mathboardCancelView;

  public DeleteWorkboardItemsDialog_ViewBinding(final DeleteWorkboardItemsDialog target,
      View source) {
    this.target = target;

    View view;
    target.messageBody = Utils.findRequiredViewAsType(source, R.id.message_body, "field 'messageBody'", TextView.class);
    // Each button is found once and then cast to Button for the field. A missing id or a view of
    // another type throws with the quoted description, which names both the field and the handler
    // it serves.
    view = Utils.findRequiredView(source, R.id.erase_whiteboard, "field 'eraseWhiteboard' and method 'onEraseWhiteboardClicked'");
    target.eraseWhiteboard = Utils.castView(view, R.id.erase_whiteboard, "field 'eraseWhiteboard'", Button.class);
    eraseWhiteboardView = view;
    // Debouncing ignores a tap that arrives before a previous one has been handled, so a double
    // tap cannot run two erase handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseWhiteboardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.erase_mathboard, "field 'eraseMathboard' and method 'onEraseMathboardClicked'");
    target.eraseMathboard = Utils.castView(view, R.id.erase_mathboard, "field 'eraseMathboard'", Button.class);
    eraseMathboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseMathboardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.erase_upload, "field 'eraseUpload' and method 'onEraseUploadClicked'");
    target.eraseUpload = Utils.castView(view, R.id.erase_upload, "field 'eraseUpload'", Button.class);
    eraseUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseUploadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.erase_all, "field 'eraseAll' and method 'onEraseAllClicked'");
    target.eraseAll = Utils.castView(view, R.id.erase_all, "field 'eraseAll'", Button.class);
    eraseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    // This second cancel id goes to the same handler as the first, so either button fires
    // listener.onCancel once per tap.
    view = Utils.findRequiredView(source, R.id.mathboard_cancel, "field 'mathboardCancel' and method 'onCancelClicked'");
    target.mathboardCancel = Utils.castView(view, R.id.mathboard_cancel, "field 'mathboardCancel'", Button.class);
    mathboardCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteWorkboardItemsDialog target = this.target;
    // A cleared binding rejects a second unbind rather than touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields and then the listeners drops the references in both directions
    // between the dialog and the view tree.
    target.messageBody = null;
    target.eraseWhiteboard = null;
    target.eraseMathboard = null;
    target.eraseUpload = null;
    target.eraseAll = null;
    target.cancel = null;
    target.mathboardCancel = null;

    eraseWhiteboardView.setOnClickListener(null);
    eraseWhiteboardView = null;
    eraseMathboardView.setOnClickListener(null);
    eraseMathboardView = null;
    eraseUploadView.setOnClickListener(null);
    eraseUploadView = null;
    eraseAllView.setOnClickListener(null);
    eraseAllView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    mathboardCancelView.setOnClickListener(null);
    mathboardCancelView = null;
  }
}
