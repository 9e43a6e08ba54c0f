/*
 * Exposes the ListPreference dialog through a public showList call.
 */
package com.obvono.tutoringtools.ui.view.control;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * This class exists solely to make it possible to show a list preference dialog.
 */
public class ShowableListPreference extends ListPreference {
    public ShowableListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like the three-argument form, this drops the style arguments and builds from context and
     * attrs only.
     */
    public ShowableListPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs);
    }

    public ShowableListPreference(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs);
    }

    public ShowableListPreference(Context context) {
        super(context);
    }

    public void showList() {
        // Passing null gives the dialog no saved state to restore, so it opens fresh.
        showDialog(null);
    }
}
