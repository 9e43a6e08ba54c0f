/*
 * Connects EmergencyContactTutorFragment to its inflated layout. The constructor assigns the
 * fragment's four EditTextValidate fields from calls given the root view, each field's id and a
 * description naming the field. unbind nulls those fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.oo;

public class EmergencyContactTutorFragment_ViewBinding implements Unbinder {
  private EmergencyContactTutorFragment target;

  public EmergencyContactTutorFragment_ViewBinding(EmergencyContactTutorFragment target,
      View source) {
    this.target = target;

    target.nameText = oo.b(source, R.id.name_edittext, "field 'nameText'", EditTextValidate.class);
    target.phoneText = oo.b(source, R.id.phone_edittext, "field 'phoneText'", EditTextValidate.class);
    target.emailText = oo.b(source, R.id.email_edittext, "field 'emailText'", EditTextValidate.class);
    target.relationshipText = oo.b(source, R.id.relationship_edittext, "field 'relationshipText'", EditTextValidate.class);
  }

  @Override
  public void unbind() {
    EmergencyContactTutorFragment target = this.target;
    // Only one unbind is allowed; clearing target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.phoneText = null;
    target.emailText = null;
    target.relationshipText = null;
  }
}
