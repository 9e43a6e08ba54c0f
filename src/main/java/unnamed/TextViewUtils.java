/*
 * Two static helpers: one sets the text direction, and the other fills a text view and chooses its
 * visibility from whether the text is empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Helpers for text views that show user-written text.
 */
public class TextViewUtils {

    /**
     * Chat text can be written in either direction, so each paragraph takes the direction of its
     * first strong character.
     */
    public static void configure(TextView textView) {
        textView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
    }

    /**
     * Shows the text, with the separator in front when one is given. Empty text hides the view,
     * unless forceContentShowing, which shows the empty-text string (or nothing) instead.
     */
    public static void bindText(TextView textView, Context context, String text, String separator, Integer emptyTextResId, boolean forceContentShowing) {
        if (StringUtils.isEmpty(text)) {
            // Emptiness is as StringUtils.isEmpty decides; with no resource id the view still gets
            // empty text, so earlier text does not remain.
            textView.setText(emptyTextResId != null ? context.getString(emptyTextResId) : "");
            textView.setVisibility(forceContentShowing ? View.VISIBLE : View.GONE);
        } else {
            // Example: text "Math" with separator " - " shows " - Math"; a null separator shows
            // "Math" alone.
            textView.setText(separator != null ? separator + text : text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
