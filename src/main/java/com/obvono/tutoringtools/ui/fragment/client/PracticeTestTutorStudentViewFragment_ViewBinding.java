/*
 * Fills the four view fields of PracticeTestTutorStudentViewFragment with views looked up by id in
 * the inflated layout, and nulls them again on unbind. Utils.findRequiredView and
 * findRequiredViewAsType fail when a view is missing or has the wrong type.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class PracticeTestTutorStudentViewFragment_ViewBinding implements Unbinder {
  private PracticeTestTutorStudentViewFragment target;

  public PracticeTestTutorStudentViewFragment_ViewBinding(PracticeTestTutorStudentViewFragment target,
      View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.empty_practice, "field 'emptyView'");
    target.questionContainerView = Utils.findRequiredView(source, R.id.question_container, "field 'questionContainerView'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_practice, "field 'webView'", WebView.class);
    target.footerView = Utils.findRequiredView(source, R.id.footer, "field 'footerView'");
  }

  @Override
  public void unbind() {
    PracticeTestTutorStudentViewFragment target = this.target;
    // A second unbind throws, because the first call clears target; the fragment calls unbind
    // once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.questionContainerView = null;
    target.webView = null;
    target.footerView = null;
  }
}
