/*
 * Supplies one label per weekday to an AdapterView, starting from the locale's first day of the
 * week. toCalendarDay turns each position into a Calendar day constant. getView sets a shared
 * Calendar to that day, reads its short or narrow name for the text and its long name for the
 * content description.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.calendar.CalendarUtils;

import java.util.Calendar;
import java.util.Locale;

public class WeekdayAdapter extends BaseAdapter {

    /**
     * Narrow day names on API 26 and later, short names before that.
     */
    public static final int dayNameStyle =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? Calendar.NARROW_FORMAT
                    : Calendar.SHORT;
    public final Calendar calendar;
    public final int daysInWeek;
    public final int firstDayOfWeek;

    public WeekdayAdapter() {
        calendar = CalendarUtils.getInstance();
        // The largest DAY_OF_WEEK value, 7 for a Gregorian calendar, used both as the row count
        // and as the wrap point.
        daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    @Nullable
    @Override
    public Integer getItem(int position) {
        if (position >= daysInWeek) {
            return null;
        }
        return toCalendarDay(position);
    }

    @Override
    public int getCount() {
        return daysInWeek;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView = (TextView)
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.weekday_label, parent, false);
        }

        // The one shared calendar field is overwritten for each row before that row's names are
        // read.
        calendar.set(Calendar.DAY_OF_WEEK, toCalendarDay(position));
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, dayNameStyle, Locale.getDefault()));
        textView.setContentDescription(
                String.format(
                        parent.getContext().getString(R.string.weekday_content_description),
                        calendar.getDisplayName(
                                Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Maps an adapter position to a Calendar day, starting at the first day of the week.
    public final int toCalendarDay(int position) {
        // Example with Monday first (2) and 7 days: position 0 gives 2, and position 6 gives 8,
        // which wraps to 1, Sunday.
        position += firstDayOfWeek;
        return position > daysInWeek ? position - daysInWeek : position;
    }
}
