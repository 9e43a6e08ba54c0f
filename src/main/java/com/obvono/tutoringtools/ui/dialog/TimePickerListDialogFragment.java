/*
 * Shows the times from a caller-supplied adapter in a list dialog and reports the tapped entry to
 * a listener. Callers use newInstance or newInstanceWithEmptyText, which store the title,
 * empty-list text, adapter and listener as plain fields before the fragment is shown. onCreateView
 * binds the views and calls populateList. A tap on an enabled item goes through notifySelection,
 * which passes the position, display name and time to the listener and then dismisses. The
 * retained instance keeps these fields, which are not stored in arguments, across configuration
 * changes.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import java.util.Calendar;

import unnamed.TimeListAdapter;
import unnamed.StringUtils;
import unnamed.BaseDialogFragment;

public class TimePickerListDialogFragment extends BaseDialogFragment {

    @BindView(R.id.listview) public ListView listView;
    @BindView(R.id.empty_message) public TextView emptyMessage;

    private Unbinder unbinder;
    private TimePickerListDialogFragment.SelectionListener listener;
    private String titleText;
    private String emptyText;
    /**
     * This must be set before onCreateView, because populateList, onItemClicked and
     * scrollToSelection read it without a null check.
     */
    private TimeListAdapter adapter;

    public TimePickerListDialogFragment()
    {
        // Required constructor
    }

    public static TimePickerListDialogFragment newInstance(String titleText, TimeListAdapter adapter,
                                                           TimePickerListDialogFragment.SelectionListener listener)
    {
        // Passes null empty text, so an empty adapter shows the default no-data message.
        return newInstanceWithEmptyText(titleText, null, adapter, listener);
    }

    public static TimePickerListDialogFragment newInstanceWithEmptyText(String titleText, String emptyText,
                                                                        TimeListAdapter adapter,
                                                                        TimePickerListDialogFragment.SelectionListener listener)
    {
        TimePickerListDialogFragment fragment = new TimePickerListDialogFragment();
        fragment.setTitleText(titleText);
        fragment.setEmptyText(emptyText);
        fragment.setAdapter(adapter);
        fragment.setListener(listener);
        return fragment;
    }

    public final void notifySelection(int position, TimeListAdapter.Item item)
    {
        // With no listener the tap does nothing and the dialog stays open.
        if(listener != null)
        {
            listener.onItemSelected(
                position,
                item.getDisplayName(requireContext()),
                item.getTime()
            );
            this.dismiss();
        }
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id)
    {
        TimeListAdapter.Item item = adapter.getItem(position);
        // Taps on disabled items are ignored and the dialog stays open.
        if(!item.isDisabled())
        {
            notifySelection(position, item);
        }
    }

    public final void populateList()
    {
        if(!adapter.isEmpty()) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this::onItemClicked);
            // The scroll is posted with a short delay so it runs after layout, when the list
            // view's height is known; run at once, the height could still be zero.
            listView.postDelayed(this::scrollToSelection, 10);
        } else {
            listView.setVisibility(View.GONE);
            // A null or empty emptyText falls back to the no-data string.
            String messageText = StringUtils.isEmpty(emptyText) ? getString(R.string.message_no_data_to_display) : emptyText;
            emptyMessage.setText(messageText);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToSelection()
    {
        final Integer selection = adapter.getSelectedPosition();
        // A null selected position means no scroll, and the list starts at its top.
        if (selection != null) {
            // the top is the distance from the top of the list view at which the selection
            // will fall.  this puts it in the middle of the list view.
            final int top = listView.getHeight() / 2;
            // In a list view 600 px tall, the selected row is placed 300 px below the top edge.
            listView.setSelectionFromTop(selection, top);
        }
    }

    public void setAdapter(TimeListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setListener(TimePickerListDialogFragment.SelectionListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClicked()
    {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.vt_dialog);
        setRetainInstance(true);
        // Cancelable, so a back press closes the dialog without notifying the listener.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentContainer, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.dialog_vt_list, parentContainer);
        unbinder = ButterKnife.bind(this, view);

        this.getDialog().setTitle(titleText);
        populateList();
        return view;
    }

    @Override
    public void onDestroyView(){
        // Drops the view bindings. For a retained instance it then clears the dismiss message, so
        // destroying the view on a configuration change does not dismiss the dialog being kept.
        unbinder.unbind();
        //noinspection ConstantConditions
        if((getDialog() != null) && getRetainInstance()) {
            //Remove in dialogs setRetainInstance(true)
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface SelectionListener {
        /**
         * The name is the item's display name for the current context, and time is the item's
         * Calendar value.
         */
        void onItemSelected(int position, String name, Calendar time);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resizeDialog();
    }
}
