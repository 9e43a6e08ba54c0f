/*
 * Finds the R.id.title TextView once when the holder is built, so binding a header row needs no
 * lookup per bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;

/**
 * A section header row of a list (row_section_header): its title.
 */
public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }
}
