/*
 * Backs a spinner with a list of strings, drawing each row from spinner_item and writing the
 * string into spinner_text. Only the drop-down rows get a colour, chosen per row from the
 * adapter's enabled check.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvono.tutoringtools.R;

import java.util.List;

/**
 * A spinner of plain texts; rows the adapter disables (e.g. a hint in the first row) are greyed
 * in the drop-down list.
 */
public class SpinnerListAdapter extends ArrayAdapter<String> {

    public SpinnerListAdapter(Context context, List<String> items) {
        super(context, R.layout.spinner_item, R.id.spinner_text, items);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The base call reuses convertView when given and fills spinner_text with the item. The
        // colour must therefore be set every time, or a recycled row keeps its old one.
        View row = super.getDropDownView(position, convertView, parent);
        TextView text = row.findViewById(R.id.spinner_text);
        // isEnabled is not overridden here, so rows turn grey only where a subclass reports them
        // disabled.
        text.setTextColor(ContextCompat.getColor(getContext(),
                isEnabled(position) ? android.R.color.black : android.R.color.darker_gray));
        return row;
    }
}
