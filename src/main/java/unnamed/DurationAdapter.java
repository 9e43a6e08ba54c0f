/*
 * Binds a list of DurationItem rows into two-line rows: the first line joins the end time and
 * duration, the second carries a busy note or is hidden. A tap reads the row's current adapter
 * position, records it as the selection and passes that item to the listener. The list is held by
 * reference, not copied here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;

import java.util.List;

/**
 * The end-time choices of AppointmentDurationDialog: end time and duration, and a note when the
 * end falls in one's own or the other party's busy time. A tap reports the choice to the listener.
 */
public class DurationAdapter extends RecyclerView.Adapter<DurationAdapter.ViewHolder> {

    public interface Listener {
        void onDurationClicked(DurationItem duration);
    }

    private final Context context;
    private final List<DurationItem> durations;
    private final Listener listener;
    private final boolean isCurrentUserTutor;
    /**
     * Null until the first tap; a later tap overwrites it and nothing clears it.
     */
    private Integer selectedPosition;

    public DurationAdapter(Context context, List<DurationItem> durations, Listener listener, boolean isCurrentUserTutor) {
        this.context = context;
        this.durations = durations;
        this.listener = listener;
        this.isCurrentUserTutor = isCurrentUserTutor;
    }

    /** The position last chosen, or null while nothing is. */
    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform two-line row gives text1 and text2, which the holder takes as time and
        // note.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DurationItem item = durations.get(position);
        holder.time.setText(context.getString(R.string.format_duration_choice, item.getEndTimeText(), item.getDurationText()));
        String note = null;
        // Blackout wins over busy: an end in both one's own and the other party's busy time shows
        // only the own-conflict note.
        if (item.isBlackout()) {
            note = context.getString(R.string.message_error_busy_conflict_me);
        } else if (item.isBusy()) {
            // Busy means the other party: a tutor is told of the student's busy time, anyone else
            // of the tutor's.
            note = context.getString(isCurrentUserTutor ? R.string.message_busy_student : R.string.message_busy_tutor);
        }
        holder.note.setText(note);
        // Without a note the second line is GONE, so the row shrinks to one line; recycled rows
        // are reset here too.
        holder.note.setVisibility(note == null ? View.GONE : View.VISIBLE);
        holder.note.setTextColor(ContextCompat.getColor(context, R.color.ActivityNegative));
        // The position is read at tap time, since the bound position can be stale after rows move.
        holder.itemView.setOnClickListener(v -> onClicked(holder.getAdapterPosition()));
    }

    private void onClicked(int position) {
        // NO_POSITION comes while the row is being removed or laid out; such a tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Stored only; no rebind is asked for, so the rows look the same after a tap.
        selectedPosition = position;
        listener.onDurationClicked(durations.get(position));
    }

    @Override
    public int getItemCount() {
        return durations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView note;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(android.R.id.text1);
            note = itemView.findViewById(android.R.id.text2);
        }
    }
}
