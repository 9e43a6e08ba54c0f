/*
 * Lets the user pick one KeyValueData item from a list that narrows as text is typed into a filter
 * field. newInstance stores the title, hint, layouts, items and listener in plain fields.
 * onCreateView inflates the caller's dialog layout and binds the list and filter views. It then
 * builds the adapter before attaching the text watcher that sends each edit to the adapter's
 * filter. The listener is passed to the adapter rather than used here, and a dialog rebuilt by the
 * system has none of these fields set, so it closes itself.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.data.KeyValueData;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.adapter.FilterableKeyValueDataSelectAdapter;

import java.util.List;

import unnamed.BaseDialogFragment;
import androidx.core.content.ContextCompat;

/**
 * Select a single item from a list (List of KeyValueData composed of Id, text value) - allowing an input to filter the displayed list
 *
 * @param <T> value type of the items
 */
public class FilterableKeyValueDataSelectDialog<T> extends BaseDialogFragment {

    // --- VIEWS --- //

    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.filter_edit_text)
    public AppCompatEditText filterEditText;

    // --- PROPERTIES --- //

    private FilterableKeyValueDataSelectAdapter<T> adapter;
    /**
     * Layout inflated for the whole dialog; it must contain list_view and filter_edit_text, which
     * the binding requires.
     */
    private int dialogLayoutResourceId;
    private FilterableKeyValueDataSelectAdapter.SelectListener<T> listener;
    private List<KeyValueData<Long, String, T>> objects;
    /**
     * Row layout passed unchanged to the adapter.
     */
    private int rowLayoutResourceId;
    private String title;
    private String searchHint;

    private Unbinder unbinder;

    // --- METHODS --- //

    /**
     * Static dialog instance init.
     *
     * @param title                  title of the dialog
     * @param searchHint             hint of the filter input
     * @param dialogLayoutResourceId dialog layout
     * @param rowLayoutResourceId    row layout display
     * @param objects                source data
     * @param listener               selection listener
     */
    public static <T> FilterableKeyValueDataSelectDialog<T> newInstance(String title,
                                                                        String searchHint,
                                                                        int dialogLayoutResourceId,
                                                                        int rowLayoutResourceId,
                                                                        List<KeyValueData<Long, String, T>> objects,
                                                                        FilterableKeyValueDataSelectAdapter.SelectListener<T> listener) {
        // Values go into fields rather than fragment arguments, so they do not survive the
        // fragment being recreated.
        FilterableKeyValueDataSelectDialog<T> dialog = new FilterableKeyValueDataSelectDialog<>();
        dialog.setObjects(objects);
        dialog.setListener(listener);
        dialog.setTitle2(title);
        dialog.setDialogLayoutResourceId(dialogLayoutResourceId);
        dialog.setRowLayoutResourceId(rowLayoutResourceId);
        dialog.setSearchHint(searchHint);
        return dialog;
    }

    public void setDialogLayoutResourceId(int dialogLayoutResourceId) {
        this.dialogLayoutResourceId = dialogLayoutResourceId;
    }

    public void setListener(FilterableKeyValueDataSelectAdapter.SelectListener<T> listener) { this.listener = listener; }

    public void setObjects(List<KeyValueData<Long, String, T>> objects) {
        this.objects = objects;
    }

    public void setRowLayoutResourceId(int rowLayoutResourceId) {
        this.rowLayoutResourceId = rowLayoutResourceId;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    /**
     * Stores the title that onCreateView applies; it does not change a dialog that is already
     * shown.
     */
    public void setTitle2(String title) {
        this.title = title;
    }

    public final void initFilterEditText() {
        // Tints the field's background with the list background colour; getContext must be
        // non-null, so this only works while the fragment is attached.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ListBackground));
        filterEditText.setSupportBackgroundTintList(colorStateList);
        filterEditText.setHint(searchHint);
        // Each edit reruns the adapter filter with the full current text: typing "ma" and then "t"
        // filters on "ma" and then on "mat".
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Needs adapter to be set, which setupViews ensures by calling initAdapter first.
                adapter.getFilter().filter(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    public final void initAdapter() {
        // The fifth argument is a predicate that returns false for every item.
        this.adapter = new FilterableKeyValueDataSelectAdapter<>(getContext(), rowLayoutResourceId, objects, listener, t -> false);
        listView.setAdapter(adapter);
    }

    public final void setupViews() {
        // Order matters: the text watcher reads adapter, so the adapter is created before the
        // filter field is set up.
        initAdapter();
        initFilterEditText();
    }

    // --- LIFECYCLE --- //

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance is not called here, so a configuration change recreates the fragment,
        // and onCreateView then closes it as described below.
        setStyle(STYLE_NORMAL, R.style.vt_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system, the dialog has none of the values newInstance set, so it closes;
        // the caller opens it again.
        if (listener == null) {
            dismiss();
            return null;
        }
        View rootView = inflater.inflate(dialogLayoutResourceId, container);
        // Binding must follow inflation and come before setupViews, which uses listView and
        // filterEditText.
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().setTitle(title);
        setupViews();
        return rootView;
    }

    @Override public void onDestroyView() {
        // unbinder is null when onCreateView returned early, so unbinding is skipped in that case.
        if (unbinder != null) unbinder.unbind();
        // getRetainInstance stays false unless a caller sets it, so this branch runs only in that
        // case.
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
