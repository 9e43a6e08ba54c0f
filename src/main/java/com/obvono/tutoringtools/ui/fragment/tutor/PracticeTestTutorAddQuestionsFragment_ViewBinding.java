/*
 * Connects PracticeTestTutorAddQuestionsFragment's fields to views found by id in the given root,
 * and sends clicks on the previous, next and add-question views to the fragment's matching
 * handlers. The constructor does all lookups and listener wiring at once. unbind reverses both: it
 * clears the fragment's fields, then detaches the three listeners. The binding must be unbound at
 * most once.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * View binding class for PracticeTestTutorAddQuestionsFragment
 */
public class PracticeTestTutorAddQuestionsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bindings. unbind sets it to null, so a second unbind call is
     * detected.
     */
    private PracticeTestTutorAddQuestionsFragment target;

    /**
     * These views carry click listeners and are kept here so unbind can detach the listeners after
     * the target's fields are cleared.
     */
    private View prevQuestionView;
    private View nextQuestionView;
    private View addQuestionView;

    public PracticeTestTutorAddQuestionsFragment_ViewBinding(final PracticeTestTutorAddQuestionsFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from source, and the quoted
        // description names the field in that error, so the layout must contain every id bound
        // here.
        target.questionBrowerView = Utils.findRequiredView(source, R.id.question_browser, "field 'questionBrowerView'");
        target.questionBrowerTextView = Utils.findRequiredViewAsType(source, R.id.question_browser_text, "field 'questionBrowerTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.prev_question, "field 'prevQuestionSvgImageView' and method 'onPrevQuestionClicked'");
        // castView checks that the found view is an SvgImageView, while the same object is also
        // kept untyped for removing its listener later.
        target.prevQuestionSvgImageView = Utils.castView(view, R.id.prev_question, "field 'prevQuestionSvgImageView'", SvgImageView.class);
        prevQuestionView = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap leads to one
        // previous-question call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrevQuestionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_question, "field 'nextQuestionSvgImageView' and method 'onNextQuestionClicked'");
        target.nextQuestionSvgImageView = Utils.castView(view, R.id.next_question, "field 'nextQuestionSvgImageView'", SvgImageView.class);
        nextQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextQuestionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_addquestion, "field 'addQuestionFab' and method 'onAddQuestionClicked'");
        // The add-question view is stored as a plain View with no cast, so any view type with this
        // id is accepted.
        target.addQuestionFab = view;
        addQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddQuestionClicked();
            }
        });
        target.footerView = Utils.findRequiredView(source, R.id.footer, "field 'footerView'");
        target.emptyView = Utils.findRequiredView(source, R.id.empty_practice, "field 'emptyView'");
        target.questionContainerView = Utils.findRequiredView(source, R.id.question_container, "field 'questionContainerView'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_practice, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PracticeTestTutorAddQuestionsFragment target = this.target;
        // This guard makes unbind one-shot: a second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionBrowerView = null;
        target.questionBrowerTextView = null;
        target.prevQuestionSvgImageView = null;
        target.nextQuestionSvgImageView = null;
        target.addQuestionFab = null;
        target.footerView = null;
        target.emptyView = null;
        target.questionContainerView = null;
        target.webView = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the fragment reachable.
        prevQuestionView.setOnClickListener(null);
        prevQuestionView = null;
        nextQuestionView.setOnClickListener(null);
        nextQuestionView = null;
        addQuestionView.setOnClickListener(null);
        addQuestionView = null;
    }
}
