/*
 * Binds the fragment's layout views to its public fields and routes clicks on the next, previous
 * and show-results views to its handler methods. The constructor does the binding, and unbind
 * reverses it once: it nulls every field it set and removes the click listeners it added.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.PercentCompleteView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Keeps the three clickable views, so unbind can remove their listeners after the fragment's own
 * fields have been nulled.
 */
public class AssessmentTestViewFragment_ViewBinding implements Unbinder {
  private AssessmentTestViewFragment target;

  private View nextQuestionView;

  private View prevQuestionView;

  private View showResultsView;

  /**
   * Each lookup throws when the id is absent or has the wrong type, and the quoted text names the
   * field, and where relevant the method, for that error.
   */
  public AssessmentTestViewFragment_ViewBinding(final AssessmentTestViewFragment target,
                                                View source) {
    this.target = target;

    View view;
    target.emptyPractice = Utils.findRequiredViewAsType(source,
                                                            R.id.empty_practice, "field 'emptyPractice'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_question,
                                         "field 'webView'", WebView.class);
    target.questionContainer = Utils.findRequiredView(source, R.id.question_container,
                                                 "field 'questionContainer'");
    target.percentCompleteView =
        Utils.findRequiredViewAsType(source, R.id.percent_complete,
                                        "field 'percentCompleteView'",
                                        PercentCompleteView.class);
    view = Utils.findRequiredView(source, R.id.next_question, "field 'nextQuestion' and method " +
      "'nextQuestionClick'");
    target.nextQuestion = view;
    nextQuestionView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs, so a rapid double tap
    // does not move two questions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextQuestionClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prev_question, "field 'prevQuestion' and method " +
      "'prevQuestionClick'");
    target.prevQuestion = view;
    prevQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.prevQuestionClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_results, "field 'showResults' and method " +
      "'showResults'");
    target.showResults = view;
    showResultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showResults(clicked);
      }
    });
    target.questionCountInPlaceOfPercentView =
        Utils.findRequiredViewAsType(source, R.id.question_count,
                                 "field 'questionCountInPlaceOfPercentView'",
                                 TextView.class);
    target.testProgressView =
        Utils.findRequiredView(source, R.id.test_progress, "field 'testProgressView'");
  }

  /**
   * A second call throws, because target is cleared first. Nulling the fields stops the fragment
   * from holding destroyed views, and removing the listeners stops the views from calling back
   * into it.
   */
  @Override
  public void unbind() {
    AssessmentTestViewFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    nextQuestionView.setOnClickListener(null);
    nextQuestionView = null;
    prevQuestionView.setOnClickListener(null);
    prevQuestionView = null;
    showResultsView.setOnClickListener(null);
    showResultsView = null;
  }
}
