package com.obvono.tutoringtools.dialog;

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

import java.util.Calendar;

import unnamed.BaseDialog;
import unnamed.StringUtils;
import unnamed.TimeSlotOptions;

/**
 * Provides a list of times to the user, from which one can be picked.
 */
public class TimePickerListDialogFragment extends BaseDialog {

  /**
   * Callback interface that must be implemented in order to receive notification when a time is picked.
   */
  public interface TimePickerListener {

    /**
     * Notifies the listener that a time has been picked by the user.
     *
     * @param idx   the index of the time that was picked in the list of choices
     * @param label the label that represents the time that was chosen
     * @param time  the time that was chosen
     */
    void onTimePicked(int idx, String label, Calendar time);
  }

  @BindView
  ListView listView;

  @BindView
  TextView emptyMessage;

  private String dialogTitle;
  private String emptyText;
  /**
   * Must be set before onCreateView, which reads it in populateList.
   */
  private TimeSlotOptions adapter;
  private TimePickerListener listener;

  private Unbinder unbinder;

  /**
   * Generates and returns an instance of the dialog to pick a time from the provided options.
   *
   * @param title               the title to use for the dialog
   * @param selectableTimeSlots the data to present to the user from which they will pick a time
   * @param listener            callback that will be notified when the user has picked a time
   *
   * @return an instance of the time picker dialog
   */
  public static TimePickerListDialogFragment newInstance(String title,
                                                         TimeSlotOptions selectableTimeSlots,
                                                         TimePickerListener listener) {
    // Passing a null emptyText means the default empty message is shown.
    return newInstance(title, null, selectableTimeSlots, listener);
  }

  /**
   * Generates and returns an instance of the dialog to pick a time from the provided options.
   *
   * @param title               the title to use for the dialog
   * @param emptyText           alternate text that should be shown if no time slots are present
   * @param selectableTimeSlots the data to present to the user from which they will pick a time
   * @param listener            callback that will be notified when the user has picked a time
   *
   * @return an instance of the time picker dialog
   */
  public static TimePickerListDialogFragment newInstance(String title,
                                                         String emptyText,
                                                         TimeSlotOptions selectableTimeSlots,
                                                         TimePickerListener listener) {
    TimePickerListDialogFragment dialog = new TimePickerListDialogFragment();
    dialog.setDialogTitle(title);
    dialog.setEmptyText(emptyText);
    dialog.setAdapter(selectableTimeSlots);
    dialog.setListener(listener);
    return dialog;
  }

  public void setDialogTitle(String title) {
    this.dialogTitle = title;
  }

  public void setEmptyText(String emptyText) {
    this.emptyText = emptyText;
  }

  public void setAdapter(TimeSlotOptions adapter) {
    this.adapter = adapter;
  }

  public void setListener(TimePickerListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(BaseDialog.STYLE_NORMAL, 2131952190);
    // The title, adapter and listener live in fields rather than arguments, and retaining the
    // instance keeps them across configuration changes.
    setRetainInstance(true);
    setCancelable(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(2131558574, container);
    unbinder = ButterKnife.bind(this, v);

    getDialog().setTitle(dialogTitle);

    populateList();
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    adjustDialogSize();
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // Clearing the dismiss message keeps the retained dialog from being dismissed when its view is
    // torn down on a configuration change.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  /**
   * Configures and initializes the list view used to show times.
   */
  private void populateList() {
    // If no data is available, display a message saying as much
    if (!adapter.isEmpty()) {
      // Show the option to pick the time
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          TimeSlotOptions.Option selectedOption = adapter.getOption(position);
          // Taps on disabled options are ignored and leave the dialog open.
          if (!selectedOption.isDisabled()) {
            // position is the adapter position, so idx also counts disabled rows.
            notifyItemPicked(position, selectedOption);
          }
        }
      });

      // Just after the view is displayed, scroll the currently selected item to the middle of the list
      listView.postDelayed(new Runnable() {
        @Override
        public void run() {
          Integer position = adapter.getSelectedPosition();
          if (position != null) {
            // This puts the top edge of the selected row at the list's vertical middle; for
            // example, a 600 px tall list gives an offset of 300. A null position means nothing is
            // preselected, so no scroll happens.
            int offset = listView.getHeight() / 2;
            listView.setSelectionFromTop(position, offset);
          }
        }
      }, 10);
    } else {
      listView.setVisibility(View.GONE);

      // A null or empty emptyText falls back to the default string resource.
      emptyMessage.setText(StringUtils.isEmpty(emptyText) ? getString(2131887165) : emptyText);
      emptyMessage.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Notifies the onTimePicked listener that a time was chosen and then dismisses the dialog.
   *
   * @param idx    the index of the time picked in the list
   * @param option the time that was picked as a model object
   */
  private void notifyItemPicked(int idx, TimeSlotOptions.Option option) {
    if (listener != null) {
      listener.onTimePicked(idx, option.getLabel(), option.getTime());
      // The dialog closes only after the listener has been told about the pick.
      dismiss();
    }
  }

  @OnClick
  void onCancelClicked() {
    dismiss();
  }
}
