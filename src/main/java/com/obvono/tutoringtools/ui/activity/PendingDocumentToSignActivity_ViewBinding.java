/*
 * Finds the WebView and the signature-required text by id in the source view and stores them on
 * PendingDocumentToSignActivity, and unbind clears both fields. No click listeners are attached,
 * so unbind only drops these references.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.ObservableWebView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class PendingDocumentToSignActivity_ViewBinding implements Unbinder {
  private PendingDocumentToSignActivity target;

  public PendingDocumentToSignActivity_ViewBinding(PendingDocumentToSignActivity target,
      View source) {
    this.target = target;

    target.webViewTos = Utils.findRequiredViewAsType(source, R.id.webview_tos, "field 'webViewTos'", ObservableWebView.class);
    target.signatureRequiredBelowText = Utils.findRequiredViewAsType(source, R.id.scroll_affordance, "field 'signatureRequiredBelowText'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingDocumentToSignActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTos = null;
    target.signatureRequiredBelowText = null;
  }
}
