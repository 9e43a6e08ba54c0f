/*
 * Binds an InstantTutoringWaitingFragment to the views inside a given root view, and later
 * releases them. The constructor looks up each view by resource id and stores it in the fragment's
 * fields. It also attaches click listeners that forward to the fragment's handler methods, and
 * unbind reverses both steps. The three clickable views are also kept in this object's own fields,
 * because unbind still needs them to detach listeners after the fragment's fields are nulled. The
 * constructor runs first, and unbind may succeed only once per instance.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class InstantTutoringWaitingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private InstantTutoringWaitingFragment target;

  /**
   * Kept so unbind can remove the notify listener; retryView and cancelView below serve the same
   * role for their buttons.
   */
  private View notifyHookupView;

  private View retryView;

  private View cancelView;

  /**
   * Every lookup uses the same source root, so all the ids must resolve inside that layout. The
   * description string passed with each lookup names the field or handler method the view is bound
   * to.
   */
  public InstantTutoringWaitingFragment_ViewBinding(final InstantTutoringWaitingFragment target,
      View source) {
    this.target = target;

    View view;
    target.contentWrapper = ViewFinder.findViewAsType(source, R.id.content, "field 'contentWrapper'", LinearLayout.class);
    target.mainWrapper = ViewFinder.findViewAsType(source, R.id.mainWrapper, "field 'mainWrapper'", LinearLayout.class);
    target.waitingMessageTextView = ViewFinder.findViewAsType(source, R.id.waitingMessageTextView, "field 'waitingMessageTextView'", TextView.class);
    target.loadingCircleWrappers = ViewFinder.findViewAsType(source, R.id.loadingCircleWrappers, "field 'loadingCircleWrappers'", LinearLayout.class);
    target.requestingWrapper = ViewFinder.findViewAsType(source, R.id.wrapper_requesting, "field 'requestingWrapper'", LinearLayout.class);
    target.requestingText = ViewFinder.findViewAsType(source, R.id.text_requesting, "field 'requestingText'", TextView.class);
    target.matchingWrapper = ViewFinder.findViewAsType(source, R.id.wrapper_matching, "field 'matchingWrapper'", LinearLayout.class);
    target.matchingText = ViewFinder.findViewAsType(source, R.id.text_matching, "field 'matchingText'", TextView.class);
    target.waitingWrapper = ViewFinder.findViewAsType(source, R.id.wrapper_waiting, "field 'waitingWrapper'", LinearLayout.class);
    target.waitingText = ViewFinder.findViewAsType(source, R.id.text_waiting, "field 'waitingText'", TextView.class);
    target.errorWrapper = ViewFinder.findViewAsType(source, R.id.errorWrapper, "field 'errorWrapper'", LinearLayout.class);
    target.errorMessage = ViewFinder.findViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
    // The notify button is found once as a plain View so that the same object can be cast into the
    // fragment field, stored for unbind and given a listener.
    view = ViewFinder.findView(source, R.id.notifyHookupButton, "field 'notifyHookupButton' and method 'onNotifyHookupClicked'");
    target.notifyHookupButton = ViewFinder.castView(view, R.id.notifyHookupButton, "field 'notifyHookupButton'", Button.class);
    notifyHookupView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View clicked) {
        target.onNotifyHookupClicked();
      }
    });
    view = ViewFinder.findView(source, R.id.retry_button, "field 'retryButton' and method 'onRetryClicked'");
    target.retryButton = ViewFinder.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
    retryView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View clicked) {
        target.onRetryClicked();
      }
    });
    // The cancel button has no fragment field; only this binding holds it, through cancelView, and
    // a click on it calls onCancelInstantTutoringClicked.
    view = ViewFinder.findView(source, R.id.cancelButton, "method 'onCancelInstantTutoringClicked'");
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View clicked) {
        target.onCancelInstantTutoringClicked();
      }
    });
    // The list repeats the requesting, matching and waiting wrappers bound one by one above, in
    // that order, so index 0 is requesting, 1 is matching and 2 is waiting; textViews below uses
    // the same order, so a wrapper and its text share an index.
    target.wrappers = ViewFinder.collectViews(new LinearLayout[] {
        ViewFinder.findViewAsType(source, R.id.wrapper_requesting, "field 'wrappers'", LinearLayout.class),
        ViewFinder.findViewAsType(source, R.id.wrapper_matching, "field 'wrappers'", LinearLayout.class),
        ViewFinder.findViewAsType(source, R.id.wrapper_waiting, "field 'wrappers'", LinearLayout.class)
    });
    target.textViews = ViewFinder.collectViews(new TextView[] {
        ViewFinder.findViewAsType(source, R.id.text_requesting, "field 'textViews'", TextView.class),
        ViewFinder.findViewAsType(source, R.id.text_matching, "field 'textViews'", TextView.class),
        ViewFinder.findViewAsType(source, R.id.text_waiting, "field 'textViews'", TextView.class)
    });
    // The five loading circles are collected in id order, loadingCircle1 at index 0 through
    // loadingCircle5 at index 4.
    target.loadingCircles = ViewFinder.collectViews(new SvgImageView[] {
        ViewFinder.findViewAsType(source, R.id.loadingCircle1, "field 'loadingCircles'", SvgImageView.class),
        ViewFinder.findViewAsType(source, R.id.loadingCircle2, "field 'loadingCircles'", SvgImageView.class),
        ViewFinder.findViewAsType(source, R.id.loadingCircle3, "field 'loadingCircles'", SvgImageView.class),
        ViewFinder.findViewAsType(source, R.id.loadingCircle4, "field 'loadingCircles'", SvgImageView.class),
        ViewFinder.findViewAsType(source, R.id.loadingCircle5, "field 'loadingCircles'", SvgImageView.class)
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call finds null and throws instead of clearing the views again.
    InstantTutoringWaitingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference the constructor assigned is cleared, the three lists included, so the
    // fragment holds no views from this layout after unbind.
    target.contentWrapper = null;
    target.mainWrapper = null;
    target.waitingMessageTextView = null;
    target.loadingCircleWrappers = null;
    target.requestingWrapper = null;
    target.requestingText = null;
    target.matchingWrapper = null;
    target.matchingText = null;
    target.waitingWrapper = null;
    target.waitingText = null;
    target.errorWrapper = null;
    target.errorMessage = null;
    target.notifyHookupButton = null;
    target.retryButton = null;
    target.wrappers = null;
    target.textViews = null;
    target.loadingCircles = null;

    // Each anonymous listener captured the fragment as target, so removing it stops a view that
    // outlives the fragment from still calling into it.
    notifyHookupView.setOnClickListener(null);
    notifyHookupView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
