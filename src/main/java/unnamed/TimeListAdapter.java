/*
 * Builds the full list of candidate start times once, in the constructor, and shows each in a
 * two-line ListView row. Each Item holds its own Calendar and three flags fixed at build time:
 * inside one's own busy spans, inside the other party's busy spans, and already past. The first
 * line is the time in the caller's time zone, and the second is a busy notice or is hidden.
 * isEnabled tells the ListView which rows can be clicked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvono.common.data.TutoringAppointmentBusy;
import com.obvono.tutoringtools.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The start times TimePickerListDialogFragment offers: every 15 minutes from start up to (not
 * including) end, each marked when it falls in one's own or the other party's busy time. With
 * disablePast, times already gone cannot be chosen.
 */
public class TimeListAdapter extends BaseAdapter {

    private static final int TIME_STEP_MINUTES = 15;

    private final Context context;
    private final boolean isCurrentUserTutor;
    private final SimpleDateFormat timeFormat;
    private final List<Item> items = new ArrayList<>();
    private Integer selectedPosition;

    public TimeListAdapter(Context context, Calendar start, Calendar end, Calendar selected,
                           List<TutoringAppointmentBusy> myBusy, List<TutoringAppointmentBusy> otherBusy,
                           boolean isCurrentUserTutor, boolean disablePast, TimeZone timeZone) {
        this.context = context;
        this.isCurrentUserTutor = isCurrentUserTutor;
        // Formatting uses the caller's time zone rather than the device default, and every Item
        // shares this one formatter.
        this.timeFormat = new SimpleDateFormat(DateFormatter2.getTimePattern(context), Locale.getDefault());
        this.timeFormat.setTimeZone(timeZone);
        // With no start or end the list stays empty, though the formatter is still set up.
        if (start == null || end == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        // Cloned so the caller's start is not moved; each item clones again because time keeps
        // advancing. Example: 9:00 to 10:00 gives 9:00, 9:15, 9:30 and 9:45, because 10:00 is not
        // before end.
        Calendar time = (Calendar) start.clone();
        while (time.before(end)) {
            Calendar itemTime = (Calendar) time.clone();
            // Compared with the moment of construction, so times that pass while the list is open
            // stay enabled.
            boolean disabled = disablePast && itemTime.before(now);
            items.add(new Item(itemTime, BusyTimeUtils.anyContainsTime(myBusy, itemTime),
                    BusyTimeUtils.anyContainsTime(otherBusy, itemTime), disabled));
            // An exact millisecond match is required, so a selected time off the 15-minute grid
            // counted from start leaves selectedPosition null.
            if (selected != null && itemTime.getTimeInMillis() == selected.getTimeInMillis()) {
                selectedPosition = items.size() - 1;
            }
            time.add(Calendar.MINUTE, TIME_STEP_MINUTES);
        }
    }

    /** The position of the time the appointment starts at now, or null when it is not listed. */
    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isDisabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every view below is set on each call, and that includes clearing the
        // note.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Item item = items.get(position);
        TextView time = view.findViewById(android.R.id.text1);
        TextView note = view.findViewById(android.R.id.text2);
        time.setText(item.getDisplayName(context));
        time.setEnabled(!item.isDisabled());
        String noteText = null;
        // One's own conflict wins when both apply; the other-party label depends on the role, so a
        // tutor sees the student-busy message and a student sees the tutor-busy one.
        if (item.isMyBusy()) {
            noteText = context.getString(R.string.message_error_busy_conflict_me);
        } else if (item.isOtherBusy()) {
            noteText = context.getString(isCurrentUserTutor ? R.string.message_busy_student : R.string.message_busy_tutor);
        }
        note.setText(noteText);
        note.setVisibility(noteText == null ? View.GONE : View.VISIBLE);
        note.setTextColor(ContextCompat.getColor(context, R.color.ActivityNegative));
        return view;
    }

    /** A start time to choose. */
    public class Item {
        private final Calendar time;
        private final boolean myBusy;
        private final boolean otherBusy;
        private final boolean disabled;

        Item(Calendar time, boolean myBusy, boolean otherBusy, boolean disabled) {
            this.time = time;
            this.myBusy = myBusy;
            this.otherBusy = otherBusy;
            this.disabled = disabled;
        }

        public Calendar getTime() {
            return time;
        }

        public String getDisplayName(Context context) {
            // Uses the adapter's shared formatter, which Item can reach because it is an inner
            // class.
            return timeFormat.format(time.getTime());
        }

        public boolean isMyBusy() {
            return myBusy;
        }

        public boolean isOtherBusy() {
            return otherBusy;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }
}
