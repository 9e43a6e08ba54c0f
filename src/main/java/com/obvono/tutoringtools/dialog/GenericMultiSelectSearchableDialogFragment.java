/*
 * Shows an adapter's rows in a dialog with OK and Cancel, and optionally a search field that
 * filters them. OK passes the adapter to the ConfirmListener, so the caller reads whatever
 * selection state the adapter keeps, and then dismisses. Search mode swaps the buttons for a text
 * field. Each text change goes to the adapter's Filter when the adapter is Filterable. Cancelling
 * search clears the text, hides the keyboard and resets the filter. setSearchEnabled may be called
 * before or after the view exists: onCreateView reapplies the flag, and onStart uses it to fill
 * the screen.
 */
package com.obvono.tutoringtools.dialog;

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

import unnamed.BaseDialog;

/**
 * A generic list view based on a Dialog.
 */
public class GenericMultiSelectSearchableDialogFragment extends BaseDialog {

  public interface ConfirmListener {
    void onConfirm(BaseAdapter adapter);
  }

  private String title;

  private BaseAdapter adapter;
  private ConfirmListener listener;

  @BindView ListView listView;
  @BindView ImageView searchButton;
  @BindView ImageView searchCancel;
  @BindView EditText searchText;
  @BindView Button cancelButton;
  @BindView Button okButton;

  private Unbinder unbinder;
  /**
   * Controls both whether the search button is visible and whether the window fills the screen;
   * false by default.
   */
  private boolean searchEnabled = false;

  public static GenericMultiSelectSearchableDialogFragment create(
      final String title,
      final BaseAdapter adapter,
      final ConfirmListener listener) {
    GenericMultiSelectSearchableDialogFragment dialog = new GenericMultiSelectSearchableDialogFragment();
    dialog.setTitle(title);
    dialog.setAdapter(adapter);
    dialog.setListener(listener);
    return dialog;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public void setAdapter(final BaseAdapter adapter) {
    this.adapter = adapter;
  }

  public void setListener(final ConfirmListener listener) {
    this.listener = listener;
  }

  public void setSearchEnabled(boolean enabled) {
    searchEnabled = enabled;
    // Before onCreateView, or after unbind, searchButton is null, so only the flag is stored and
    // onCreateView applies it later.
    if (searchButton != null) {
      searchButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.MTDialog);
    setRetainInstance(true);
    setCancelable(true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.generic_multi_select_list_dialog, container);
    unbinder = ButterKnife.bind(this, view);

    searchButton.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);

    getDialog().setTitle(title);

    bindAdapter();
    // A non-Filterable adapter gets no text watcher, so typing in the search field leaves the list
    // unchanged.
    if (adapter instanceof Filterable) {
      searchText.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          ((Filterable)adapter).getFilter().filter(charSequence);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable editable) { }
      });
    }

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();
    // Runs after super.onStart, which shows the dialog, so the full-screen layout applies to the
    // visible window; without search the window keeps the size its style gives.
    if (dialog != null && searchEnabled) {
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    refresh();
  }

  @Override 
  public void onDestroyView() {
    unbinder.unbind();

    // retaining instance causes view to be destroyed (but not the rest)
    Dialog dialog = getDialog();
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }

    super.onDestroyView();
  }

  private void bindAdapter() {
    listView.setAdapter(adapter);
  }

  @OnClick
  void onCancelClicked() {
    dismiss();
  }

  @OnClick
  void onOkClicked() {
    // The listener is optional, and OK dismisses whether or not it is set.
    if (listener != null) {
      listener.onConfirm(adapter);
    }
    dismiss();
  }

  @OnClick
  void onSearchClicked() {
    // Hides exactly the set of views that onSearchCancelClicked shows again, and shows the set it
    // hides.
    searchButton.setVisibility(View.GONE);
    okButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    searchText.setVisibility(View.VISIBLE);
    searchCancel.setVisibility(View.VISIBLE);
    searchText.requestFocus();
  }

  @OnClick
  void onSearchCancelClicked() {
    searchButton.setVisibility(View.VISIBLE);
    okButton.setVisibility(View.VISIBLE);
    cancelButton.setVisibility(View.VISIBLE);
    searchText.setVisibility(View.GONE);
    searchCancel.setVisibility(View.GONE);
    // Clearing the text fires onTextChanged, which already filters with empty text on a Filterable
    // adapter; the filter(null) below resets the filter again.
    searchText.setText("");

    InputMethodManager inputManager = (InputMethodManager)
      getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Any view attached to the dialog window supplies the token needed to close the soft keyboard.
    inputManager.hideSoftInputFromWindow(searchButton.getWindowToken(), 0 );

    if (adapter instanceof Filterable) {
      ((Filterable)adapter).getFilter().filter(null);
    }
  }
 
}
