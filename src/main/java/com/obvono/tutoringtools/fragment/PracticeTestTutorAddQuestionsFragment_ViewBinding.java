/*
 * Binds the add-questions fragment's views: a question browser with previous and next arrows, an
 * add button, a footer, an empty view and a WebView with its container. The three buttons get
 * click listeners that call onPrevQuestionClicked, onNextQuestionClicked and onAddQuestionClicked
 * on the fragment. unbind nulls every bound field and detaches the three listeners, and it throws
 * if called again.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PracticeTestTutorAddQuestionsFragment_ViewBinding implements Unbinder {
    private PracticeTestTutorAddQuestionsFragment target;

    /**
     * Separate references to the three clickable views, so unbind can detach their listeners after
     * clearing the fragment's fields.
     */
    private View prevQuestionView;
    private View nextQuestionView;
    private View addQuestionView;

    public PracticeTestTutorAddQuestionsFragment_ViewBinding(final PracticeTestTutorAddQuestionsFragment target, View source) {
        this.target = target;

        View view;
        target.questionBrowerView = ViewFinder.findRequiredView(source, R.id.question_browser_view, "field 'questionBrowerView'");
        target.questionBrowerTextView = ViewFinder.findRequiredViewAsType(source, R.id.question_browser_text_view, "field 'questionBrowerTextView'", TextView.class);
        // Each arrow is found once as a plain view, then cast to SvgImageView, because the same
        // view receives both the field and the click listener.
        view = ViewFinder.findRequiredView(source, R.id.prev_question_svg_image_view, "field 'prevQuestionSvgImageView' and method 'onPrevQuestionClicked'");
        target.prevQuestionSvgImageView = ViewFinder.castView(view, R.id.prev_question_svg_image_view, "field 'prevQuestionSvgImageView'", SvgImageView.class);
        prevQuestionView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrevQuestionClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.next_question_svg_image_view, "field 'nextQuestionSvgImageView' and method 'onNextQuestionClicked'");
        target.nextQuestionSvgImageView = ViewFinder.castView(view, R.id.next_question_svg_image_view, "field 'nextQuestionSvgImageView'", SvgImageView.class);
        nextQuestionView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextQuestionClicked();
            }
        });
        // The add button is stored as a plain View, so no cast is needed.
        view = ViewFinder.findRequiredView(source, R.id.add_question_fab, "field 'addQuestionFab' and method 'onAddQuestionClicked'");
        target.addQuestionFab = view;
        addQuestionView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddQuestionClicked();
            }
        });
        // These views get no click handlers; they are only assigned to the fragment.
        target.footerView = ViewFinder.findRequiredView(source, R.id.footer_view, "field 'footerView'");
        target.emptyView = ViewFinder.findRequiredView(source, R.id.question_empty_view, "field 'emptyView'");
        target.questionContainerView = ViewFinder.findRequiredView(source, R.id.question_web_view_container, "field 'questionContainerView'");
        target.webView = ViewFinder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PracticeTestTutorAddQuestionsFragment target = this.target;
        // target is null only after an earlier unbind, which makes a repeat call fail here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // Each listener is removed so the views no longer call into the fragment.
        prevQuestionView.setOnClickListener(null);
        prevQuestionView = null;
        nextQuestionView.setOnClickListener(null);
        nextQuestionView = null;
        addQuestionView.setOnClickListener(null);
        addQuestionView = null;
    }
}
