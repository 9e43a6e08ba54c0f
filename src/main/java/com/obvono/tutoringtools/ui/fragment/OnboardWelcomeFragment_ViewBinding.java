/*
 * Wires the welcome fragment to its layout. The constructor looks up each required view by id,
 * stores it in the matching fragment field, and attaches click listeners to the sign-in button and
 * the sign-in zone; unbind reverses all of it. ButterKnife.bind returns it in the fragment's
 * onCreateView, the fragment unbinds it in onDestroyView, and a second unbind throws.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;

import com.obvono.common.ui.view.PageIndicator;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OnboardWelcomeFragment_ViewBinding implements Unbinder {
  private OnboardWelcomeFragment target;

  /**
   * Kept so that unbind can remove the click listener attached to the sign-in button.
   */
  private View view7f0a0466;

  /**
   * Kept so that unbind can remove the click listener attached to the sign-in zone.
   */
  private View view7f0a0467;

  public OnboardWelcomeFragment_ViewBinding(final OnboardWelcomeFragment target, View source) {
    this.target = target;

    // If a view is absent or has another type, the lookup fails at once with a message naming the
    // field.
    target.pageIndicator1 = Utils.findRequiredViewAsType(source, R.id.page_indicator_1, "field 'pageIndicator1'", PageIndicator.class);
    target.pageIndicator2 = Utils.findRequiredViewAsType(source, R.id.page_indicator_2, "field 'pageIndicator2'", PageIndicator.class);
    target.welcomeImage1 = Utils.findRequiredViewAsType(source, R.id.welcome_image, "field 'welcomeImage1'", ImageView.class);
    target.welcomeImage2 = Utils.findRequiredViewAsType(source, R.id.welcome_image_2, "field 'welcomeImage2'", ImageView.class);
    target.imageViewFlipper = Utils.findRequiredViewAsType(source, R.id.image_view_flipper, "field 'imageViewFlipper'", ViewFlipper.class);
    target.textViewFlipper = Utils.findRequiredViewAsType(source, R.id.text_view_flipper, "field 'textViewFlipper'", ViewFlipper.class);
    target.welcomeTitle1 = Utils.findRequiredViewAsType(source, R.id.welcome_title, "field 'welcomeTitle1'", TextView.class);
    target.welcomeText1 = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'welcomeText1'", TextView.class);
    target.welcomeTitle2 = Utils.findRequiredViewAsType(source, R.id.welcome_title_2, "field 'welcomeTitle2'", TextView.class);
    target.welcomeText2 = Utils.findRequiredViewAsType(source, R.id.welcome_text_2, "field 'welcomeText2'", TextView.class);
    target.signInLink = Utils.findRequiredViewAsType(source, R.id.sign_up_link, "field 'signInLink'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onSignInClicked'");
    view7f0a0466 = view;
    // Debouncing listeners ignore clicks that follow one another too closely, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClicked();
      }
    });
    // A tap on the sign-in zone calls onRegisterClicked, which opens registration.
    view = Utils.findRequiredView(source, R.id.sign_in_zone, "method 'onRegisterClicked'");
    view7f0a0467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardWelcomeFragment target = this.target;
    if (target == null) {
      // The first call clears target, so any later unbind stops here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields lets the fragment's own null checks detect that its views are gone.
    target.pageIndicator1 = null;
    target.pageIndicator2 = null;
    target.welcomeImage1 = null;
    target.welcomeImage2 = null;
    target.imageViewFlipper = null;
    target.textViewFlipper = null;
    target.welcomeTitle1 = null;
    target.welcomeText1 = null;
    target.welcomeTitle2 = null;
    target.welcomeText2 = null;
    target.signInLink = null;

    // Removing the listeners stops clicks on retained views from reaching the fragment after
    // unbinding.
    view7f0a0466.setOnClickListener(null);
    view7f0a0466 = null;
    view7f0a0467.setOnClickListener(null);
    view7f0a0467 = null;
  }
}
