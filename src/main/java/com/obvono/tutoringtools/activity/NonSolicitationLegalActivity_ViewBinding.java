/*
 * Binds NonSolicitationLegalActivity's WebView from the layout root into its webView field and
 * clears it in unbind. unbind works once: target is nulled first, so a second call throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ViewFinder;

public class NonSolicitationLegalActivity_ViewBinding implements Unbinder {
	private NonSolicitationLegalActivity target;

	public NonSolicitationLegalActivity_ViewBinding( NonSolicitationLegalActivity target, View source) {
		this.target = target;

		target.webView = ViewFinder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
		NonSolicitationLegalActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.webView = null;
	}
}
