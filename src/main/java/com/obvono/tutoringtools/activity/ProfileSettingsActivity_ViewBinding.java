/*
 * Sets ProfileSettingsActivity's fragmentContainer to the required FrameLayout in the source view
 * and clears it on unbind; because unbind nulls target first, a second call throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ProfileSettingsActivity_ViewBinding
  implements Unbinder
{
  private ProfileSettingsActivity target;

  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target, View source)
  {
    this.target = target;
    target.fragmentContainer = ViewFinder.findRequiredViewAsType(source, 2131362388, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind()
  {
    ProfileSettingsActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.fragmentContainer = null;
  }
}
