/*
 * Shows a list for choosing several items, backed by a caller-supplied adapter, with OK and Cancel
 * buttons and an optional search mode. OK hands the adapter itself to the listener, then
 * dismisses. With search enabled, the search button swaps the buttons for a text field whose edits
 * filter the adapter, but only if the adapter implements Filterable. Cancelling search restores
 * the buttons, clears the text, hides the keyboard and removes the filter. Settings live in fields
 * and the instance is retained, so they survive rotation.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.BaseDialogFragment;

public class GenericMultiSelectSearchableDialogFragment extends BaseDialogFragment {

    // --- VIEWS --- //

    @BindView(R.id.listview)
    public ListView listView;

    @BindView(R.id.search_button)
    public ImageView searchButton;

    @BindView(R.id.search_cancel)
    public ImageView searchCancel;

    @BindView(R.id.search_text)
    public EditText searchText;

    @BindView(R.id.ok_button)
    public Button okButton;

    @BindView(R.id.cancel_button)
    public Button cancelButton;

    // --- PROPERTIES --- //

    private BaseAdapter adapter;
    private String titleText;
    private Unbinder unbinder;
    private SelectionConfirmListener listener;
    /**
     * Defaults to false, so the search button stays hidden and the window keeps its normal size
     * unless a caller enables search.
     */
    private boolean supportsSearch = false;

    // --- METHODS --- //

    public static GenericMultiSelectSearchableDialogFragment newInstance(String title, BaseAdapter adapter, SelectionConfirmListener listener) {
        GenericMultiSelectSearchableDialogFragment dialog = new GenericMultiSelectSearchableDialogFragment();
        dialog.setTitleText(title);
        dialog.setAdapter(adapter);
        dialog.setListener(listener);
        return dialog;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(SelectionConfirmListener listener) {
        this.listener = listener;
    }
    /**
     * Can be called before or after the view exists: the flag is always stored, but the button
     * changes now only if it is bound, and otherwise onCreateView applies it. The window size set
     * in onStart changes only at the next start.
     */
    public void setSupportsSearch(boolean value) {
        this.supportsSearch = value;
        if (this.searchButton != null) {
            this.searchButton.setVisibility( value ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(String title) {
        this.titleText = title;
    }

    public final void populateList() {
        listView.setAdapter(adapter);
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
        setRetainInstance(true);
        setCancelable(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_vt_multi_select, container);
        unbinder = ButterKnife.bind(this, rootView);
        // Applies a flag that was set before the view existed.
        searchButton.setVisibility( supportsSearch ? View.VISIBLE : View.GONE);
        getDialog().setTitle(titleText);
        populateList();

        // Adapters that are not Filterable get no watcher, so typed search text leaves the list
        // unchanged.
        if(adapter instanceof Filterable){
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((Filterable) adapter).getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields, after which setSupportsSearch only stores the flag.
        unbinder.unbind();
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.ok_button)
    public void onOkClicked(){
        // Without a listener, OK just closes the dialog.
        if(listener != null) {
            listener.onSelectionConfirmed(adapter);
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyFullWidth();
    }

    @OnClick(R.id.search_button)
    public void onSearchClicked(){
        // While searching, OK and Cancel are hidden, so the user has to leave search before
        // confirming.
        searchButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        searchText.setVisibility(View.VISIBLE);
        searchCancel.setVisibility(View.VISIBLE);
        // Moves focus to the search field; nothing here opens the keyboard explicitly.
        searchText.requestFocus();
    }

    @OnClick(R.id.search_cancel)
    public void onSearchCancelClicked(){
        searchButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        searchText.setVisibility(View.GONE);
        searchCancel.setVisibility(View.GONE);
        // Clearing the text fires the watcher, which filters on an empty string; the explicit null
        // filter below resets it as well.
        searchText.setText("");

        // Uses searchButton's window token, which belongs to the same dialog window as the search
        // field; getActivity must be non-null here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);

        // Filtering on null brings back the full list for a Filterable adapter.
        if(adapter instanceof Filterable){
             ((Filterable) adapter).getFilter().filter(null);
        }
    }

    /**
     * Receives the adapter itself; the dialog keeps no selection state of its own.
     */
    public interface SelectionConfirmListener {
        void onSelectionConfirmed(BaseAdapter adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null){
            // Only searchable dialogs fill the window in both directions. onStart runs before
            // onResume, so applyFullWidth is applied after this layout.
            if (supportsSearch){
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                dialog.getWindow().setLayout(width, height);
            }
        }

    }


}
