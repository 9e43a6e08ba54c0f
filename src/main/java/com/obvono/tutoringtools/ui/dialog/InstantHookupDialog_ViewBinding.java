/*
 * Binds the phone_text EditText into InstantHookupDialog.phoneText when constructed and sets that
 * field to null on unbind. A second unbind throws IllegalStateException because the first one
 * clears target.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class InstantHookupDialog_ViewBinding implements Unbinder {
  private InstantHookupDialog target;

  public InstantHookupDialog_ViewBinding(InstantHookupDialog target, View source) {
    this.target = target;

    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", EditText.class);
  }

  @Override
  public void unbind() {
    InstantHookupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
  }
}
