/*
 * Binds the text view and its LinearLayout wrapper in a FilterableKeyValueDataSelectAdapter row to
 * the holder's text and textWrapper fields, and clears both on unbind.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class FilterableKeyValueDataSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilterableKeyValueDataSelectAdapter.ViewHolder target;

    public FilterableKeyValueDataSelectAdapter$ViewHolder_ViewBinding(FilterableKeyValueDataSelectAdapter.ViewHolder target,
                                                                      View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail at once; the wrapper must
        // be a LinearLayout, not just any view.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.textWrapper = Utils.findRequiredViewAsType(source, R.id.text_wrapper, "field 'textWrapper'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FilterableKeyValueDataSelectAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, a further unbind throws instead of nulling the fields twice.
        this.target = null;

        target.text = null;
        target.textWrapper = null;
    }
}
