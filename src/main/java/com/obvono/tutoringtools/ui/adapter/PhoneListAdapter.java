/*
 * Renders a list of Phone entries, one row each, showing the formatted number and the phone's
 * label. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.data.Phone;
import com.obvono.tutoringtools.R;

import java.util.List;

import unnamed.DateFormatter2;

public class PhoneListAdapter extends ArrayAdapter<Phone> {

    /**
     * Same list handed to ArrayAdapter; getItems returns it to callers.
     */
    private List<Phone> items;
    private int viewId;

    public PhoneListAdapter(Context context, int resourceId, List<Phone> items) {
        super(context, resourceId, items);
        this.viewId = resourceId;
        this.items = items;
    }

    public List<Phone> getItems(){
        return items;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder as a tag, so only new rows are inflated
        // and bound.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(viewId, parent, false);
            // Creates a ViewHolder and store references to the two children views.
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Phone phone = getItem(position);
        // Leading and trailing whitespace is stripped before the number is formatted for display;
        // the label is shown as stored.
        String phoneValue = phone.getValue().trim();

        viewHolder.phoneNumber.setText(DateFormatter2.formatPhoneNumber(getContext(), phoneValue, null));
        viewHolder.phoneType.setText(phone.getLabel());

        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.phone_number)
        public TextView phoneNumber;
        @BindView(R.id.phone_type)
        public TextView phoneType;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
