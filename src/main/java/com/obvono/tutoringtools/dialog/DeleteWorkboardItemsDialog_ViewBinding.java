/*
 * Binds a DeleteWorkboardItemsDialog to its layout. The constructor finds the message text view
 * and six buttons, assigns each to the matching dialog field, and attaches listeners that call the
 * dialog's click handlers. The regular cancel button and the mathboard cancel button both call
 * onCancelClicked. The six button views are also kept in this binder, so unbind can detach their
 * listeners after clearing the dialog's fields. A binder supports one unbind; the cleared target
 * makes a second call throw.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DeleteWorkboardItemsDialog_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it stays non-null until unbind runs.
   */
  private DeleteWorkboardItemsDialog target;

  private View eraseWhiteboardView;

  private View eraseMathboardView;

  private View eraseUploadView;

  private View eraseAllView;

  private View cancelView;

  /**
   * Kept apart from cancelView even though both views trigger the same handler, because each view
   * has its own listener to remove.
   */
  private View mathboardCancelView;

  public DeleteWorkboardItemsDialog_ViewBinding(final DeleteWorkboardItemsDialog target,
      View source) {
    this.target = target;

    View view;
    // The message body has no click handler, so only the dialog field holds it and unbind needs no
    // listener removal for it.
    target.messageBody = ViewFinder.findRequiredViewAsType(source, R.id.message_body, "field 'messageBody'", TextView.class);
    // Each button is found once, cast to Button for the dialog field, remembered here and then
    // given a listener; the five buttons below follow the same pattern.
    view = ViewFinder.findRequiredView(source, R.id.erase_whiteboard, "field 'eraseWhiteboard' and method 'onEraseWhiteboardClicked'");
    target.eraseWhiteboard = ViewFinder.castView(view, R.id.erase_whiteboard, "field 'eraseWhiteboard'", Button.class);
    eraseWhiteboardView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseWhiteboardClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.erase_mathboard, "field 'eraseMathboard' and method 'onEraseMathboardClicked'");
    target.eraseMathboard = ViewFinder.castView(view, R.id.erase_mathboard, "field 'eraseMathboard'", Button.class);
    eraseMathboardView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseMathboardClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.erase_upload, "field 'eraseUpload' and method 'onEraseUploadClicked'");
    target.eraseUpload = ViewFinder.castView(view, R.id.erase_upload, "field 'eraseUpload'", Button.class);
    eraseUploadView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseUploadClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.erase_all, "field 'eraseAll' and method 'onEraseAllClicked'");
    target.eraseAll = ViewFinder.castView(view, R.id.erase_all, "field 'eraseAll'", Button.class);
    eraseAllView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onEraseAllClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClicked'");
    target.cancel = ViewFinder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    // This is a second route into onCancelClicked, so whichever cancel button updateContent leaves
    // visible closes the dialog through the same handler.
    view = ViewFinder.findRequiredView(source, R.id.cancel_mathboard, "field 'mathboardCancel' and method 'onCancelClicked'");
    target.mathboardCancel = ViewFinder.castView(view, R.id.cancel_mathboard, "field 'mathboardCancel'", Button.class);
    mathboardCancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteWorkboardItemsDialog target = this.target;
    // Fails fast on a repeated unbind instead of hitting a NullPointerException on the
    // already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the dialog's references to the old view hierarchy.
    target.messageBody = null;
    target.eraseWhiteboard = null;
    target.eraseMathboard = null;
    target.eraseUpload = null;
    target.eraseAll = null;
    target.cancel = null;
    target.mathboardCancel = null;

    // Each listener is removed before its view field is nulled, because that field is this
    // binder's only reference to the view.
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
