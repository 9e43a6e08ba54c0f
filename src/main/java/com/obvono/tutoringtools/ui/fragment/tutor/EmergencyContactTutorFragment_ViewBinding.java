/*
 * Connects EmergencyContactTutorFragment's four EditTextValidate fields to the views in the
 * inflated layout, and clears them again. The constructor looks up each view by id and throws when
 * one is missing or of another type. unbind nulls the fields and the stored target, so the next
 * call throws.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class EmergencyContactTutorFragment_ViewBinding implements Unbinder {
  private EmergencyContactTutorFragment target;

  public EmergencyContactTutorFragment_ViewBinding(EmergencyContactTutorFragment target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", EditTextValidate.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", EditTextValidate.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", EditTextValidate.class);
    target.relationshipText = Utils.findRequiredViewAsType(source, R.id.relationship_text, "field 'relationshipText'", EditTextValidate.class);
  }

  @Override
  public void unbind() {
    EmergencyContactTutorFragment target = this.target;
    // A null target means unbind already ran once; throwing here makes a second call fail loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.phoneText = null;
    target.emailText = null;
    target.relationshipText = null;
  }
}
