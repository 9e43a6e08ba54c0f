/*
 * Connects OnlineSessionListFragment to its layout: the constructor finds each required view in
 * source, assigns it to the fragment's fields and makes the not-supported text call
 * onSessionsNotSupportedTouched when tapped. unbind nulls those fields and removes the listener,
 * and a second call throws.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OnlineSessionListFragment_ViewBinding implements Unbinder {
  private OnlineSessionListFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field is nulled.
   */
  private View viewSessionNotSupported;

  public OnlineSessionListFragment_ViewBinding(final OnlineSessionListFragment target,
      View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Looked up as a plain View and then cast, because it backs both a field and the click method
    // named in the description string.
    view = ViewFinder.findRequiredView(source, R.id.session_not_supported_textview, "field 'sessionNotSupportedTextView' and method 'onSessionsNotSupportedTouched'");
    target.sessionNotSupportedTextView = ViewFinder.castView(view, R.id.session_not_supported_textview, "field 'sessionNotSupportedTextView'", TextView.class);
    viewSessionNotSupported = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSessionsNotSupportedTouched();
      }
    });
    target.debugBanner = ViewFinder.findRequiredViewAsType(source, R.id.debug_banner, "field 'debugBanner'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineSessionListFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here instead of touching
    // nulled views.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.sessionNotSupportedTextView = null;
    target.debugBanner = null;

    viewSessionNotSupported.setOnClickListener(null);
    viewSessionNotSupported = null;
  }
}
