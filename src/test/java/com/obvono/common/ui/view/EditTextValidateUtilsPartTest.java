/*
 * Exercises EditTextValidate attached to a set-up Activity under Robolectric. It covers length
 * limits given through layout attributes or setters, the email and phone checks, and the status
 * icon shown in the field's right-hand compound drawable. After each setText, isValid and that
 * drawable are read at once to see the new state.
 */
package com.obvono.common.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import com.obvono.tutoringtools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextValidateUtilsPartTest {

    /**
     * A set-up Activity per test instance gives each field a window to be attached to through
     * setContentView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void layoutAttributesSetTheRulesAndTypingShowsTheStatus() {
        // Attributes built in code reach the view the way a layout would pass them: a minimum of 3
        // and a maximum of 5 characters.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.validateMinLength, "3")
                .addAttribute(R.attr.validateMaxLength, "5")
                .build();
        EditTextValidate field = new EditTextValidate(activity, attrs);
        activity.setContentView(field);

        field.setText("ab");
        assertFalse(field.isValid());
        // The icon is kept for comparison, so the valid state must show a different drawable
        // object, not just any icon.
        Object invalidIcon = field.getCompoundDrawables()[2];
        field.setText("  abcd  "); // trimmed before the length check
        // abcd has four characters after trimming, which is within 3 to 5.
        assertTrue(field.isValid());
        assertNotNull(field.getCompoundDrawables()[2]);
        assertNotSame(invalidIcon, field.getCompoundDrawables()[2]);
        // Six characters exceed the maximum of 5.
        field.setText("abcdef");
        assertFalse(field.isValid());
    }

    @Test
    public void emailAndPhoneChecksTakePrecedenceOverLengths() {
        EditTextValidate field = new EditTextValidate(activity);
        activity.setContentView(field);
        // A maximum of 5 would reject any full address, so the email passing shows that the format
        // check replaces the length rule.
        field.setMaxLength(5);
        field.setCheckEmail(true);
        field.setText("student@example.com");
        assertTrue(field.isValid());
        field.setText("student@");
        assertFalse(field.isValid());

        field.setCheckEmail(false);
        // Only the phone check is on now. Accepted forms have the area code in parentheses or a
        // leading 1. A plain dashed ten-digit number and a mis-grouped one are both rejected.
        field.setCheckPhone(true);
        field.setText("(555) 555-5555");
        assertTrue(field.isValid());
        field.setText("1 555-555-5555");
        assertTrue(field.isValid());
        field.setText("555-555-5555");
        assertFalse(field.isValid());
        field.setText("555 555 555555");
        assertFalse(field.isValid());
    }
}
