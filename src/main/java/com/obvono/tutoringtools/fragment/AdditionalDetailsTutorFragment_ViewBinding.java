/*
 * Connects the tutor fragment's view fields to views in the inflated layout and sends clicks on
 * three rows to the fragment's handlers. The constructor finds each required view, assigns it to
 * the target, and attaches click listeners. unbind undoes all of it, and the three row views are
 * kept in fields so their listeners can be removed then.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AdditionalDetailsTutorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to mean the bindings are already
   * gone.
   */
  private AdditionalDetailsTutorFragment target;

  private View otherLanguagesView;

  private View sendStudentsView;

  private View sendSmsView;

  /**
   * Each lookup passes a description of the field or method it serves, and the row views are
   * stored before their listeners are attached.
   */
  public AdditionalDetailsTutorFragment_ViewBinding(final AdditionalDetailsTutorFragment target, View source) {
    this.target = target;

    View view;
    target.preferredLanguageSpinner = ViewFinder.findRequiredViewAsType(source, R.id.preferredLanguage_spinner, "field 'preferredLanguageSpinner'", Spinner.class);
    target.travelDistancesSpinner = ViewFinder.findRequiredViewAsType(source, R.id.travelDistance_spinner, "field 'travelDistancesSpinner'", Spinner.class);
    target.transportationModeSpinner = ViewFinder.findRequiredViewAsType(source, R.id.transportationMode_spinner, "field 'transportationModeSpinner'", Spinner.class);
    target.otherLanguagesText = ViewFinder.findRequiredViewAsType(source, R.id.other_languages, "field 'otherLanguagesText'", TextView.class);
    target.hobbiesText = ViewFinder.findRequiredViewAsType(source, R.id.hobbies, "field 'hobbiesText'", EditText.class);
    target.sendStudents = ViewFinder.findRequiredViewAsType(source, R.id.send_students_toggle, "field 'sendStudents'", SwitchCompat.class);
    target.sendSMS = ViewFinder.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSMS'", SwitchCompat.class);
    view = ViewFinder.findRequiredView(source, R.id.other_languages_label, "method 'onOtherLanguageClicked'");
    otherLanguagesView = view;
    // Clicks go to the final target captured here, not to the field, which unbind sets to null.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOtherLanguageClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.send_students_layout, "method 'onSendMoreStudentsClicked'");
    sendStudentsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendMoreStudentsClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.send_sms_layout, "method 'onSendSMSClicked'");
    sendSmsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendSMSClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and checked first, so a second unbind throws instead of running twice.
    AdditionalDetailsTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views after its view is destroyed.
    target.preferredLanguageSpinner = null;
    target.travelDistancesSpinner = null;
    target.transportationModeSpinner = null;
    target.otherLanguagesText = null;
    target.hobbiesText = null;
    target.sendStudents = null;
    target.sendSMS = null;

    // Listeners are removed from the stored row views before those references are dropped.
    otherLanguagesView.setOnClickListener(null);
    otherLanguagesView = null;
    sendStudentsView.setOnClickListener(null);
    sendStudentsView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
  }
}
