/*
 * Looks up the bookmark sheet's note field, time label, footer and four step buttons by id, stores
 * them on the dialog, and nulls them again on unbind. A missing view or a wrong type throws at
 * bind time with the quoted field name. No click listeners are set here, since the dialog wires
 * its own.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class CreateBookmarkDialog_ViewBinding implements Unbinder {
  private CreateBookmarkDialog target;

  public CreateBookmarkDialog_ViewBinding(CreateBookmarkDialog target, View source) {
    this.target = target;

    target.inputNote = Utils.findRequiredViewAsType(source, R.id.inputNote, "field 'inputNote'", EditText.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", TextView.class);
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.btnAdd1 = Utils.findRequiredViewAsType(source, R.id.btnAdd1, "field 'btnAdd1'", Button.class);
    target.btnAdd5 = Utils.findRequiredViewAsType(source, R.id.btnAdd5, "field 'btnAdd5'", Button.class);
    target.btnSubtract1 = Utils.findRequiredViewAsType(source, R.id.btnSubtract1, "field 'btnSubtract1'", Button.class);
    target.btnSubtract5 = Utils.findRequiredViewAsType(source, R.id.btnSubtract5, "field 'btnSubtract5'", Button.class);
  }

  @Override
  public void unbind() {
    CreateBookmarkDialog target = this.target;
    // Unbinding twice throws, so the dialog must unbind exactly once per bind, as its
    // onDestroyView does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputNote = null;
    target.lblTime = null;
    target.footer = null;
    target.btnAdd1 = null;
    target.btnAdd5 = null;
    target.btnSubtract1 = null;
    target.btnSubtract5 = null;
  }
}
