/*
 * Looks up the message text and the retry button of an empty-list row once, when the holder is
 * built, so binding code reuses them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;

/**
 * The single row of a list with nothing to show: its message, and a retry button for lists that
 * failed to load.
 */
public class EmptyRowViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public and non-final, so adapters read them directly; findViewById gives null when the
     * inflated layout lacks the id.
     */
    public TextView message;
    public View retryButton;

    public EmptyRowViewHolder(View itemView) {
        super(itemView);
        message = itemView.findViewById(R.id.message);
        retryButton = itemView.findViewById(R.id.retry_button);
    }
}
