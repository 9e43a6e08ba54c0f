/*
 * Sets the accent colour of the material date and time picker dialogs from the PrimaryAccent
 * colour resource, resolved against the given activity.
 */
package unnamed;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.obvono.tutoringtools.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Gives the date and time pickers the app's accent colour before they are shown.
 */
public final class DatePickerStyler {

    private DatePickerStyler() {
    }

    /**
     * Hands back the same dialog it was given, so the styling can wrap the dialog's creation in
     * one expression.
     */
    public static DatePickerDialog applyTheme(DatePickerDialog dialog, Activity activity) {
        dialog.setAccentColor(ContextCompat.getColor(activity, R.color.PrimaryAccent));
        return dialog;
    }

    public static TimePickerDialog applyTheme(TimePickerDialog dialog, Activity activity) {
        dialog.setAccentColor(ContextCompat.getColor(activity, R.color.PrimaryAccent));
        return dialog;
    }
}
