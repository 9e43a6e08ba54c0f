/*
 * Connects TutorDetailsFragment's view fields and click handlers to an inflated view and later
 * disconnects them. The constructor looks up each id in source, casts the view to the field's type
 * and assigns it to the fragment. For the six clickable views it also keeps the view and installs
 * a listener that forwards to a fragment method; four of them go to onExpandClicked. unbind,
 * called from the fragment's onDestroyView, nulls the fields and removes those listeners.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TutorDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TutorDetailsFragment target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View viewTutorImage;

  private View viewTutorAbout;

  private View viewContactMessage;

  private View viewExpandWrapper;

  private View viewExpandLabel;

  private View viewExpandArrow;

  public TutorDetailsFragment_ViewBinding(final TutorDetailsFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent from source or the view has
    // another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    View view;
    // The view is looked up once and then cast, so the same instance serves as the field value and
    // as the click target.
    view = Utils.findRequiredView(source, R.id.tutor_image, "field 'tutorImage' and method 'onTutorImageClicked'");
    target.tutorImage = Utils.castView(view, R.id.tutor_image, "field 'tutorImage'", ImageView.class);
    viewTutorImage = view;
    // The debouncing listener ignores repeat clicks arriving before the first has been handled, so
    // a quick double tap does not open the overlay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTutorImageClicked();
      }
    });
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tutor_name, "field 'nameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tutor_about, "field 'aboutText' and method 'onExpandClicked'");
    target.aboutText = Utils.castView(view, R.id.tutor_about, "field 'aboutText'", TextView.class);
    viewTutorAbout = view;
    // The about text itself toggles the bio, like the three expand controls bound below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandClicked();
      }
    });
    target.educationText = Utils.findRequiredViewAsType(source, R.id.tutor_education, "field 'educationText'", TextView.class);
    target.scoresText = Utils.findRequiredViewAsType(source, R.id.tutor_scores, "field 'scoresText'", TextView.class);
    target.subjectText = Utils.findRequiredViewAsType(source, R.id.tutor_subjects, "field 'subjectText'", TextView.class);
    target.hobbiesText = Utils.findRequiredViewAsType(source, R.id.tutor_hobbies, "field 'hobbiesText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_wrapper, "field 'expandWrapper' and method 'onExpandClicked'");
    target.expandWrapper = Utils.castView(view, R.id.expand_wrapper, "field 'expandWrapper'", LinearLayout.class);
    viewExpandWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_label, "field 'expandLabel' and method 'onExpandClicked'");
    target.expandLabel = Utils.castView(view, R.id.expand_label, "field 'expandLabel'", TextView.class);
    viewExpandLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_arrow, "field 'expandArrow' and method 'onExpandClicked'");
    target.expandArrow = Utils.castView(view, R.id.expand_arrow, "field 'expandArrow'", SvgImageView.class);
    viewExpandArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandClicked();
      }
    });
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.contactEmail = Utils.findRequiredViewAsType(source, R.id.contact_email, "field 'contactEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_message, "field 'contactMessage' and method 'onContactMessageClicked'");
    target.contactMessage = Utils.castView(view, R.id.contact_message, "field 'contactMessage'", TextView.class);
    viewContactMessage = view;
    // Opens the conversation through onContactMessageClicked, which checks the host activity and
    // the tutor's uid.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactMessageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorDetailsFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked spent even if a later step fails.
    this.target = null;

    target.scrollView = null;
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

    // Detaching the listeners stops the views from keeping references to the fragment after its
    // view is destroyed.
    viewTutorImage.setOnClickListener(null);
    viewTutorImage = null;
    viewTutorAbout.setOnClickListener(null);
    viewTutorAbout = null;
    viewExpandWrapper.setOnClickListener(null);
    viewExpandWrapper = null;
    viewExpandLabel.setOnClickListener(null);
    viewExpandLabel = null;
    viewExpandArrow.setOnClickListener(null);
    viewExpandArrow = null;
    viewContactMessage.setOnClickListener(null);
    viewContactMessage = null;
  }
}
