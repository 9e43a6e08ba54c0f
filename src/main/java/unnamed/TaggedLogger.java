/*
 * Writes Android log lines under one tag, putting an optional bracketed label prefix before each
 * message and filtering by a minimum level chosen once at construction.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import java.util.Locale;

public class TaggedLogger {
    public final String tag;
    public final int logLevel;
    public final String prefix;

    /**
     * With labels a and b the prefix is "[a,b] "; with none it is empty. A comma is added only
     * once the builder holds more than the opening bracket.
     */
    public TaggedLogger(@RecentlyNonNull String tag, @RecentlyNonNull String... labels) {
        String prefix;
        int labelsLength = labels.length;
        if (labelsLength == 0) {
            prefix = "";
        } else{
            StringBuilder labelBuilder = new StringBuilder();
            labelBuilder.append('[');
            for (int i = 0; i < labelsLength; i++) {
                String label = labels[i];
                if (labelBuilder.length() > 1) {
                    labelBuilder.append(",");
                }
                labelBuilder.append(label);
            }
            labelBuilder.append("] ");
            prefix = labelBuilder.toString();
        }
        this.prefix = prefix;

        this.tag = tag;
        // Finds the lowest level from 2 upward that Log.isLoggable accepts for the tag; if none up
        // to 7 does, the loop leaves 8 and isLoggable then rejects every level.
        int logLevel = 2;
        new TagHelper(this.tag);
        while (logLevel <= 7 && !Log.isLoggable(this.tag, logLevel)) {
            logLevel++;
        }
        this.logLevel = logLevel;
    }

    public void debug(@RecentlyNonNull String str, Object... objArr) {
        if (isLoggable(3)) {
            Log.d(this.tag, formatMessage(str, objArr));
        }
    }

    public void error(@RecentlyNonNull String str, Object... objArr) {
        // Errors are written whatever logLevel is, unlike debug.
        Log.e(this.tag, formatMessage(str, objArr));
    }

    @RecentlyNonNull
    public String formatMessage(@RecentlyNonNull String str, Object... objArr) {
        Locale locale = Locale.US;
        // Formatting runs only when arguments are given, so a message with % and no arguments is
        // logged as written.
        if (objArr != null && objArr.length > 0) {
            str = String.format(locale, str, objArr);
        }
        return this.prefix.concat(str);
    }

    public boolean isLoggable(int level) {
        // A logLevel of 3 passes level 3 and above, so debug writes.
        return this.logLevel <= level;
    }
}
