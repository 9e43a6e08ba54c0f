/*
 * Wires the views of an assessment test screen into the fields of an AssessmentTestViewFragment,
 * and sends taps on the next, previous and show-results views to the fragment's handler methods.
 * The constructor finds each view in the source view by its id and assigns it to the fragment.
 * Three of those views also get click listeners, and this object keeps them in its own fields.
 * unbind must be called once, after the views are no longer needed: it clears the fragment's view
 * fields and detaches the three listeners.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.PercentCompleteView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AssessmentTestViewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private AssessmentTestViewFragment target;

  /**
   * Kept here only so unbind can remove the click listener; the fragment's own reference is
   * cleared separately.
   */
  private View nextQuestionView;

  private View prevQuestionView;

  private View showResultsView;

  public AssessmentTestViewFragment_ViewBinding(final AssessmentTestViewFragment target,
      View source) {
    this.target = target;

    View view;
    target.emptyPractice = ViewFinder.findRequiredViewAsType(source, 2131362313, "field 'emptyPractice'", TextView.class);
    target.webView = ViewFinder.findRequiredViewAsType(source, 2131363247, "field 'webView'", WebView.class);
    target.questionContainer = ViewFinder.findRequiredView(source, 2131362779, "field 'questionContainer'");
    target.percentCompleteView = ViewFinder.findRequiredViewAsType(source, 2131362722, "field 'percentCompleteView'", PercentCompleteView.class);
    // The same view is stored twice: once in the fragment for its own use, and once here so unbind
    // can still reach it after the fragment field is set to null.
    view = ViewFinder.findRequiredView(source, 2131362649, "field 'nextQuestion' and method 'nextQuestionClick'");
    target.nextQuestion = view;
    nextQuestionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextQuestionClick(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362761, "field 'prevQuestion' and method 'prevQuestionClick'");
    target.prevQuestion = view;
    prevQuestionView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.prevQuestionClick(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362946, "field 'showResults' and method 'showResults'");
    target.showResults = view;
    showResultsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showResults(clickedView);
      }
    });
    target.questionCountInPlaceOfPercentView = ViewFinder.findRequiredViewAsType(source, 2131362780, "field 'questionCountInPlaceOfPercentView'", TextView.class);
    target.testProgressView = ViewFinder.findRequiredView(source, 2131363078, "field 'testProgressView'");
  }

  @Override
  public void unbind() {
    AssessmentTestViewFragment target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyPractice = null;
    target.webView = null;
    target.questionContainer = null;
    target.percentCompleteView = null;
    target.nextQuestion = null;
    target.prevQuestion = null;
    target.showResults = null;
    target.questionCountInPlaceOfPercentView = null;
    target.testProgressView = null;

    // Each listener refers to the fragment through the captured target, so it is detached here
    // using the local copies, which still reach the views.
    nextQuestionView.setOnClickListener(null);
    nextQuestionView = null;
    prevQuestionView.setOnClickListener(null);
    prevQuestionView = null;
    showResultsView.setOnClickListener(null);
    showResultsView = null;
  }
}
