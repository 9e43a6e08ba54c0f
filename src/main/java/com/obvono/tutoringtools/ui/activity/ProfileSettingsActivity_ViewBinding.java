/*
 * Finds the R.id.fragment FrameLayout in the given root view and stores it in the activity's
 * fragmentContainer field; unbind clears that field again.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class ProfileSettingsActivity_ViewBinding implements Unbinder
{
    private ProfileSettingsActivity target;

    public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity target, View source)
    {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(
                source, R.id.fragment, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind()
    {
        ProfileSettingsActivity target = this.target;
        // Target is nulled after the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainer = null;
    }
}
