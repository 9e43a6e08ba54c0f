/*
 * Wires TutorDetailsFragment to its inflated layout. The constructor looks up each view by id,
 * casts it and stores it in the matching fragment field, then attaches click listeners that call
 * the fragment's handlers. Four views, the bio text, its wrapper, the label and the arrow, all
 * call onExpandClicked, so a tap on any part of the bio control toggles it. Each clickable view is
 * also kept in a field here so unbind can detach its listener after the fragment fields are
 * nulled; a second unbind throws IllegalStateException.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TutorDetailsFragment_ViewBinding implements Unbinder {
    private TutorDetailsFragment target;

    /**
     * Views that carry click listeners, held here because unbind clears the fragment fields before
     * detaching the listeners.
     */
    private View requestButtonView;
    private View tutorImageView;
    private View aboutTextView;
    private View expandWrapperView;
    private View expandLabelView;
    private View expandArrowView;
    private View contactMessageView;

    public TutorDetailsFragment_ViewBinding(final TutorDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Lookups run in the constructor, so every id must exist in the source layout; each
        // description string names the field, and the method where one is bound.
        target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.bestMatchText = ViewFinder.findRequiredViewAsType(source, R.id.bestMatchText, "field 'bestMatchText'", TextView.class);
        // A view bound to both a field and a handler is found once, cast separately for the field,
        // and kept for unbind.
        view = ViewFinder.findRequiredView(source, R.id.requestButton, "field 'requestButton' and method 'onRequestClicked'");
        target.requestButton = ViewFinder.castView(view, R.id.requestButton, "field 'requestButton'", Button.class);
        requestButtonView = view;
        // doClick forwards to the handler; the clicked view is not used.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRequestClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tutorImage, "field 'tutorImage' and method 'onTutorImageClicked'");
        target.tutorImage = ViewFinder.castView(view, R.id.tutorImage, "field 'tutorImage'", ImageView.class);
        tutorImageView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTutorImageClicked();
            }
        });
        // nameText is bound to the view with id name.
        target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
        // The bio text itself is a tap target for toggling, alongside the wrapper, label and
        // arrow.
        view = ViewFinder.findRequiredView(source, R.id.aboutText, "field 'aboutText' and method 'onExpandClicked'");
        target.aboutText = ViewFinder.castView(view, R.id.aboutText, "field 'aboutText'", TextView.class);
        aboutTextView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onExpandClicked();
            }
        });
        target.educationText = ViewFinder.findRequiredViewAsType(source, R.id.educationText, "field 'educationText'", TextView.class);
        target.scoresText = ViewFinder.findRequiredViewAsType(source, R.id.scoresText, "field 'scoresText'", TextView.class);
        target.subjectText = ViewFinder.findRequiredViewAsType(source, R.id.subjectText, "field 'subjectText'", TextView.class);
        target.hobbiesText = ViewFinder.findRequiredViewAsType(source, R.id.hobbiesText, "field 'hobbiesText'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.expandWrapper, "field 'expandWrapper' and method 'onExpandClicked'");
        target.expandWrapper = ViewFinder.castView(view, R.id.expandWrapper, "field 'expandWrapper'", LinearLayout.class);
        expandWrapperView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onExpandClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.expandLabel, "field 'expandLabel' and method 'onExpandClicked'");
        target.expandLabel = ViewFinder.castView(view, R.id.expandLabel, "field 'expandLabel'", TextView.class);
        expandLabelView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onExpandClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.expandArrow, "field 'expandArrow' and method 'onExpandClicked'");
        target.expandArrow = ViewFinder.castView(view, R.id.expandArrow, "field 'expandArrow'", SvgImageView.class);
        expandArrowView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onExpandClicked();
            }
        });
        // Phone and email get no handler; only contactMessage opens messaging.
        target.contactPhone = ViewFinder.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
        target.contactEmail = ViewFinder.findRequiredViewAsType(source, R.id.contactEmail, "field 'contactEmail'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.contactMessage, "field 'contactMessage' and method 'onContactMessageClicked'");
        target.contactMessage = ViewFinder.castView(view, R.id.contactMessage, "field 'contactMessage'", TextView.class);
        contactMessageView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onContactMessageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TutorDetailsFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no views from the destroyed layout.
        target.scrollView = null;
        target.bestMatchText = null;
        target.requestButton = null;
        target.tutorImage = null;
        target.nameText = null;
        target.aboutText = null;
        target.educationText = null;
        target.scoresText = null;
        target.subjectText = null;
        target.hobbiesText = null;
        target.expandWrapper = null;
        target.expandLabel = null;
        target.expandArrow = null;
        target.contactPhone = null;
        target.contactEmail = null;
        target.contactMessage = null;

        // Each listener captures target, so removing them drops the views' references back to the
        // fragment.
        requestButtonView.setOnClickListener(null);
        requestButtonView = null;
        tutorImageView.setOnClickListener(null);
        tutorImageView = null;
        aboutTextView.setOnClickListener(null);
        aboutTextView = null;
        expandWrapperView.setOnClickListener(null);
        expandWrapperView = null;
        expandLabelView.setOnClickListener(null);
        expandLabelView = null;
        expandArrowView.setOnClickListener(null);
        expandArrowView = null;
        contactMessageView.setOnClickListener(null);
        contactMessageView = null;
    }
}
