/*
 * Shows an adapter's rows in a dialog, or a message in their place when there are none, and
 * reports a tapped row's position to a listener. The static factories fill title, message, adapter
 * and listener before the dialog is shown. onCreateView then binds the views, sets the title and
 * lets setupContent choose between the list and the empty message. A tap calls the listener and
 * then dismisses, while the cancel button only dismisses. The instance is retained, so those
 * fields outlive a view rebuild while the views themselves are bound again.
 */
package com.obvono.tutoringtools.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.StringUtils;
import unnamed.BaseDialog;

/**
 * A generic list view based on a Dialog.
 */
public class GenericListDialogFragment extends BaseDialog {

  /**
   * Receives the adapter together with the position, so the caller reads the chosen item from its
   * own adapter.
   */
  public interface ItemSelectedListener {

    void onItemSelected(BaseAdapter baseAdapter, int position);
  }

  private String title;
  private String message;

  private BaseAdapter adapter;
  private ItemSelectedListener listener;

  @BindView ListView listView;
  @BindView TextView emptyMessage;

  private Unbinder unbinder;

  public static GenericListDialogFragment create(
      final String title,
      final BaseAdapter adapter,
      final ItemSelectedListener listener) {
    // A null message makes setupContent fall back to the no_results_found string when the list is
    // empty.
    return createWithMessage(title, null, adapter, listener);
  }

  public static GenericListDialogFragment createWithMessage(
      final String title,
      final String message,
      final BaseAdapter adapter,
      final ItemSelectedListener listener) {
    GenericListDialogFragment dialog = new GenericListDialogFragment();
    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setAdapter(adapter);
    dialog.setListener(listener);
    return dialog;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public void setAdapter(final BaseAdapter adapter) {
    this.adapter = adapter;
  }

  public void setListener(final ItemSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.MTDialog);
    // Title, message, adapter and listener live only in fields and are not written to the Bundle,
    // so retaining the instance is what keeps them across a configuration change.
    setRetainInstance(true);
    setCancelable(true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.generic_list_dialog, container);
    // Binding has to come before setupContent, which dereferences listView and emptyMessage.
    unbinder = ButterKnife.bind(this, view);

    getDialog().setTitle(title);

    setupContent();

    return view;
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
    // Clearing the dismiss message keeps the old dialog, torn down with the view, from reporting a
    // dismissal to the retained fragment.
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }

    super.onDestroyView();
  }

  private void setupContent() {
    // A null adapter and a zero-row adapter are treated alike; with an empty message "" the text
    // is no_results_found, and with message "None" it is "None".
    if (adapter == null || adapter.isEmpty()) {
      listView.setVisibility(View.GONE);
      String emptyText = StringUtils.isEmpty(message) ? getString(R.string.no_results_found): message;
      emptyMessage.setText(emptyText);
      emptyMessage.setVisibility(View.VISIBLE);
    } else {
      listView.setAdapter(adapter);
      // The click listener is attached only in the non-empty branch, so the empty state has no row
      // taps.
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
          handleItemClick(position);
        }
      });
    }
  }

  private void handleItemClick(final int position) {
    // With no listener a tap does nothing and the dialog stays open; when there is one, dismiss
    // runs only after the listener has returned.
    if (listener != null) {
      listener.onItemSelected(adapter, position);

      // Might be worth checking if listener responded and refreshed the adapter,
      // before deciding whether to dismiss() the dialog
      dismiss();
    }
  }

  /**
   * Tied to cancel_button by the binding class.
   */
  @OnClick
  void onCancelClicked() {
    dismiss();
  }
}
