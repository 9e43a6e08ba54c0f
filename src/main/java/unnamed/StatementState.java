/*
 * Registers the statement box with FormField under one key, paired with the text as loaded, and
 * answers whether that field is changed by asking FormField.
 */
package unnamed;

import android.widget.EditText;

/**
 * The tutor's personal statement as it was loaded, to tell whether the user changed it.
 */
public class StatementState extends FormField {
    private static final String KEY_STATEMENT = "statement";

    public StatementState(String personalStatement, EditText statementText) {
        addField(KEY_STATEMENT, statementText, personalStatement);
    }

    public boolean hasChanges() {
        return getField(KEY_STATEMENT).isChanged();
    }
}
