/*
 * Fills FooterButtonsContainer's view fields from a source view and clears them again on unbind.
 * The three buttons must be present as Buttons, while the divider may be absent. Unbinding a
 * second time throws.
 */
package com.obvono.tutoringtools.ui.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class FooterButtonsContainer_ViewBinding implements Unbinder {
  private FooterButtonsContainer target;

  public FooterButtonsContainer_ViewBinding(FooterButtonsContainer target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a Button.
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", Button.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", Button.class);
    target.neutralButton = Utils.findRequiredViewAsType(source, R.id.neutral_button, "field 'neutralButton'", Button.class);
    // Plain findViewById, so the field is null when the layout has no divider.
    target.divider = source.findViewById(R.id.divider);
  }

  @Override 
  public void unbind() {
    FooterButtonsContainer target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveButton = null;
    target.negativeButton = null;
    target.neutralButton = null;
    target.divider = null;
  }
}
