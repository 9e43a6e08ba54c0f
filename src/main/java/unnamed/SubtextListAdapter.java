/*
 * Backs a list with Pair items and a caller-given layout, filling two TextViews per row with the
 * pair's first and second values.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.obvono.tutoringtools.R;

import java.util.List;

/**
 * Lists options for the list dialogs, each a text over a subtext (a pair's first and second).
 */
public class SubtextListAdapter extends ArrayAdapter<Pair> {

    private final int resId;

    public SubtextListAdapter(Context context, int resource, List<Pair> items) {
        super(context, resource, items);
        // Kept here because the layout id given to ArrayAdapter is not readable by subclasses.
        this.resId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one and inflates only otherwise, unattached,
        // leaving attachment to the list.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resId, parent, false);
        // String.valueOf below shows a null part as the text "null". The layout must contain views
        // with the ids text and subtext.
        Pair item = getItem(position);
        ((TextView) view.findViewById(R.id.text)).setText(String.valueOf(item.first));
        ((TextView) view.findViewById(R.id.subtext)).setText(String.valueOf(item.second));
        return view;
    }
}
