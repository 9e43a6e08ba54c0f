/*
 * Binds the email_text EditText into ImpersonateStartDialog.email when constructed and sets that
 * field to null on unbind. A second unbind throws IllegalStateException because the first one
 * clears target.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class ImpersonateStartDialog_ViewBinding implements Unbinder {
  private ImpersonateStartDialog target;

  public ImpersonateStartDialog_ViewBinding(ImpersonateStartDialog target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email'", EditText.class);
  }

  @Override
  public void unbind() {
    ImpersonateStartDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
  }
}
