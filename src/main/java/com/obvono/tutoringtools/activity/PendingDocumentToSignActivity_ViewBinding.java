/*
 * Binds the sign-document activity's web view and notice text view from the given source view into
 * its fields, and on unbind clears both fields. A second unbind throws IllegalStateException,
 * because the target reference is already null by then.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.ObservableWebView;

import unnamed.ViewFinder;

public class PendingDocumentToSignActivity_ViewBinding implements Unbinder {
  private PendingDocumentToSignActivity target;

  public PendingDocumentToSignActivity_ViewBinding(PendingDocumentToSignActivity target, View source) {
    this.target = target;

    target.webViewTos = ViewFinder.findRequiredViewAsType(source, R.id.webViewTos, "field 'webViewTos'", ObservableWebView.class);
    target.signatureRequiredBelowText = ViewFinder.findRequiredViewAsType(source, R.id.signatureRequiredBelowText, "field 'signatureRequiredBelowText'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingDocumentToSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTos = null;
    target.signatureRequiredBelowText = null;
  }
}
