/*
 * Wires ReferralActivity's views and click handlers. The constructor looks up each required view
 * by id, assigns the typed view to the target, and attaches debounced click listeners that call
 * the activity's handlers for the link and the send button. unbind clears the fields, removes both
 * listeners and drops the target, and it may run only once.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds ReferralActivity's texts, the link (click copies it) and the send button (click shares it).
 */
public class ReferralActivity_ViewBinding implements Unbinder {
  private ReferralActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View referralLinkView;

  private View sendReferralView;

  public ReferralActivity_ViewBinding(final ReferralActivity target, View source) {
    this.target = target;

    View view;
    target.referralBlurbTextView = Utils.findRequiredViewAsType(source, R.id.referral_blurb_text_view, "field 'referralBlurbTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.referral_link_text_view, "field 'referralLinkTextView' and method 'onReferralLinkClick'");
    target.referralLinkTextView = Utils.castView(view, R.id.referral_link_text_view, "field 'referralLinkTextView'", TextView.class);
    referralLinkView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onReferralLinkClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReferralLinkClick();
      }
    });
    target.referralHeaderTextView = Utils.findRequiredViewAsType(source, R.id.referral_header_text_view, "field 'referralHeaderTextView'", TextView.class);
    target.referralLinkLabelTextView = Utils.findRequiredViewAsType(source, R.id.referral_link_label_text_view, "field 'referralLinkLabelTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_referral_button, "field 'sendReferralButton' and method 'onSendReferralButtonTouched'");
    target.sendReferralButton = Utils.castView(view, R.id.send_referral_button, "field 'sendReferralButton'", Button.class);
    sendReferralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendReferralButtonTouched();
      }
    });
  }

  @Override
  public void unbind() {
    ReferralActivity target = this.target;
    // Calling unbind twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referralBlurbTextView = null;
    target.referralLinkTextView = null;
    target.referralHeaderTextView = null;
    target.referralLinkLabelTextView = null;
    target.sendReferralButton = null;

    referralLinkView.setOnClickListener(null);
    referralLinkView = null;
    sendReferralView.setOnClickListener(null);
    sendReferralView = null;
  }
}
