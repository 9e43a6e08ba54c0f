/*
 * Lets code outside the preference open the ListPreference choice dialog on demand; the
 * constructors only forward to ListPreference.
 */
package com.obvono.tutoringtools.control;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ShowableListPreference extends ListPreference {
	
	// Opens the preference's dialog from code
	public void showDialog2(){
		// A null state bundle means the dialog opens without restoring any saved state.
		showDialog(null);
	}

	public ShowableListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs);		
	}

	public ShowableListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
	}

	public ShowableListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowableListPreference(Context context) {
		super(context);
	}

}
