/*
 * Shows a titled list backed by a caller-supplied adapter, reports the tapped row to a listener,
 * then closes. newInstance stores its settings in fields. onCreateView inflates the list layout
 * and binds it. It then either attaches the adapter or, when there is nothing to show, hides the
 * list and shows a message instead. The instance is retained across configuration changes, so
 * those fields survive rotation.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.BaseDialogFragment;
import unnamed.StringUtils;

public class GenericListDialogFragment extends BaseDialogFragment {

    // --- VIEWS --- //

    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.listview)
    public ListView listView;

    // --- PROPERTIES --- //

    private BaseAdapter adapter;
    /**
     * Optional; a null or empty value falls back to a default no-data message.
     */
    private String emptyText;
    private ItemSelectionListener listener;
    private String titleText;
    private Unbinder unbinder;

    // --- METHODS --- //

    public static GenericListDialogFragment newInstance(String title, BaseAdapter adapter, ItemSelectionListener listener) {
        // Passes a null empty text, so the default message is used.
        return newInstanceWithEmptyText(title, null, adapter, listener);
    }

    public static GenericListDialogFragment newInstanceWithEmptyText(String title, String emptyText, BaseAdapter adapter, ItemSelectionListener listener) {
        GenericListDialogFragment dialog = new GenericListDialogFragment();
        dialog.setTitleText(title);
        dialog.setEmptyText(emptyText);
        dialog.setAdapter(adapter);
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * Without a listener a tap does nothing and the dialog stays open; with one, the listener
     * receives the adapter and position before the dialog is dismissed.
     */
    public final void selectItem(int position) {
        if (listener != null) {
            listener.onItemSelected(adapter, position);
            dismiss();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        this.titleText = title;
    }

    public final void populateList() {
        // Emptiness is checked once, when the view is created; rows added to the adapter later do
        // not bring the hidden list back.
        if (adapter != null && !adapter.isEmpty()) {
            listView.setAdapter(adapter);

            // Row clicks go through selectItem with the adapter position.
            listView.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        }
        else {
            listView.setVisibility(View.GONE);
            // newInstance leaves emptyText null, so the resource message appears;
            // newInstanceWithEmptyText with "No students" shows that text instead.
            emptyMessage.setText(StringUtils.isEmpty(emptyText)
                    ? getString(R.string.message_no_data_to_display)
                    : emptyText);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClicked(){
        dismiss();
    }

    // --- LIFECYCLE --- //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.vt_dialog);
        // Retaining the instance keeps the adapter and listener across rotation, since they live
        // only in fields.
        setRetainInstance(true);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_vt_list, container);
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().setTitle(titleText);
        populateList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding also removes the cancel button's click listener.
        unbinder.unbind();
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the width setting is reapplied after the window is rebuilt.
        applyFullWidth();
    }

    /**
     * Receives the adapter itself along with the position, so the listener can read the chosen row
     * from it.
     */
    public interface ItemSelectionListener {
        void onItemSelected(BaseAdapter adapter, int position);
    }
}
