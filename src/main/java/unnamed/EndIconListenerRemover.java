/*
 * Clears the end icon's handlers on a TextInputLayout by setting both the click and long-click
 * listeners to null.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public class EndIconListenerRemover extends EndIconDelegate {
    public EndIconListenerRemover(TextInputLayout textInputLayout) {
      super(textInputLayout);
    }

    @Override
    public void clearEndIconListeners() {
      textInputLayout.setEndIconOnClickListener(null);
      textInputLayout.setEndIconOnLongClickListener(null);
    }
  }
