/*
 * Connects the fragment's annotated view fields and click methods to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up five views by id and casts them to
 * their field types, then wires three row views to the fragment's click methods through debouncing
 * listeners. A missing id fails at lookup with a message naming the field or method. unbind may
 * run only once: it clears the fragment's view fields and the row listeners, and a second call
 * throws.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AdditionalDetailsTutorFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private AdditionalDetailsTutorFragment target;

    /**
     * The clickable rows are kept so that unbind can remove their listeners.
     */
    private View otherLanguageZoneView;
    private View sendMoreZoneView;
    private View sendSmsZoneView;


    public AdditionalDetailsTutorFragment_ViewBinding(AdditionalDetailsTutorFragment target, View source) {
        this.target = target;

    target.preferredLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'preferredLanguageSpinner'", Spinner.class);
        target.otherLanguagesText = Utils.findRequiredViewAsType(
                source, R.id.other_language_text, "field 'otherLanguagesText'", TextView.class);
    target.hobbiesText = Utils.findRequiredViewAsType(source, R.id.hobbies_text, "field 'hobbiesText'", EditText.class);
        target.sendStudents = Utils.findRequiredViewAsType(
                source, R.id.send_more, "field 'sendStudents'", SwitchCompat.class);
    target.sendSMS = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSMS'", SwitchCompat.class);
        otherLanguageZoneView = Utils.findRequiredView(source, R.id.other_language_zone, "method 'onOtherLanguageClicked'");
        // Debouncing ignores rapid repeat clicks, so a double tap does not open the languages
        // dialog twice.
        otherLanguageZoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onOtherLanguageClicked();
            }
        });
        sendMoreZoneView = Utils.findRequiredView(source, R.id.send_more_zone, "method 'onSendMoreStudentsClicked'");
        sendMoreZoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendMoreStudentsClicked();
            }
        });
        sendSmsZoneView = Utils.findRequiredView(source, R.id.send_sms_zone, "method 'onSendSMSClicked'");
        sendSmsZoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendSMSClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AdditionalDetailsTutorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else makes every later unbind call throw.
        this.target = null;

        target.preferredLanguageSpinner = null;
        target.otherLanguagesText = null;
        target.hobbiesText = null;
        target.sendStudents = null;
        target.sendSMS = null;

        // Removing the listeners stops the rows from calling into the fragment after its view
        // fields are null.
        otherLanguageZoneView.setOnClickListener(null);
        otherLanguageZoneView = null;
        sendMoreZoneView.setOnClickListener(null);
        sendMoreZoneView = null;
        sendSmsZoneView.setOnClickListener(null);
        sendSmsZoneView = null;
    }
}
