/*
 * Finds the four views that PracticeTestTutorStudentViewFragment uses by resource id in its
 * inflated layout and assigns them to its fields. The fragment keeps the binding as the Unbinder
 * it calls in onDestroyView. Only the WebView lookup checks the type. unbind nulls every field and
 * throws IllegalStateException if it is called again.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class PracticeTestTutorStudentViewFragment_ViewBinding implements Unbinder {
  private PracticeTestTutorStudentViewFragment target;

  public PracticeTestTutorStudentViewFragment_ViewBinding(PracticeTestTutorStudentViewFragment target,
      View source) {
    this.target = target;

    target.emptyView = ViewFinder.findRequiredView(source, 2131362313, "field 'emptyView'");
    target.questionContainerView = ViewFinder.findRequiredView(source, 2131362779, "field 'questionContainerView'");
    target.webView = ViewFinder.findRequiredViewAsType(source, 2131363246, "field 'webView'", WebView.class);
    target.footerView = ViewFinder.findRequiredView(source, 2131362381, "field 'footerView'");
  }

  @Override
  public void unbind() {
    PracticeTestTutorStudentViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.emptyView = null;
    target.questionContainerView = null;
    target.webView = null;
    target.footerView = null;
  }
}
