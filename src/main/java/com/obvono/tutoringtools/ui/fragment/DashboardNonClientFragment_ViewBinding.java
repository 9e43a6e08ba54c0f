/*
 * Binds a web view into a DashboardNonClientFragment, and sends clicks on the call_account view to
 * callAccountClicked through a debouncing listener that ignores rapid repeat taps. unbind clears
 * the field and the listener, and throws if it is called a second time.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardNonClientFragment_ViewBinding implements Unbinder {
  private DashboardNonClientFragment target;

  private View callAccountView;

  public DashboardNonClientFragment_ViewBinding(final DashboardNonClientFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up in the source view by its id, and the string only names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.call_account, "method 'callAccountClicked'");
    callAccountView = view;
    // The listener captures the final target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callAccountClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardNonClientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call fail the check above.
    this.target = null;

    target.webView = null;

    // The listener captures the fragment and is removed so the view does not keep it reachable.
    callAccountView.setOnClickListener(null);
    callAccountView = null;
  }
}
