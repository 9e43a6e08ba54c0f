/*
 * Controls a TextInputLayout's end icon; clearing it removes the click listener, the drawable and
 * the content description together.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputEndIconDelegate extends EndIconController {
    public TextInputEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void clearEndIcon() {
        this.textInputLayout.setEndIconOnClickListener(null);
        this.textInputLayout.setEndIconDrawable(null);
        this.textInputLayout.setEndIconContentDescription(null);
    }
}
