/*
 * Each string becomes one row of the platform's single-line list layout, in list order.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists option labels, one text row each, for the list dialogs.
 */
public class OptionListAdapter extends ArrayAdapter<String> {

    public OptionListAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
