/*
 * Asks the user how to apply a change to an appointment. A recurring appointment gets a choice
 * between updating just this one or all upcoming; a one-off gets a single update button. The
 * appointment and listener must be set through newInstance before the dialog is shown, because
 * onCreateView reads the appointment at once to pick the body text. Each update button reports to
 * UpdateDialogListener with a flag saying whether all upcoming occurrences are meant, and cancel
 * dismisses. The instance is retained across configuration changes, and its view bindings are
 * released in onDestroyView.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.Appointment;
import unnamed.BaseDialog;

public class TutoringAppointmentUpdateDialog extends BaseDialog {

  public interface UpdateDialogListener {

    /**
     * updateAll is true only from the all-upcoming button; both the single and the one-off update
     * pass false.
     */
    void onUpdateChosen(TutoringAppointmentUpdateDialog dialog, Appointment appointment, boolean updateAll);
  }

  @BindView(R.id.body)
  TextView body;

  @BindView(R.id.update)
  Button update;

  @BindView(R.id.update_single)
  Button updateSingle;

  @BindView(R.id.update_all_upcoming)
  Button updateAllUpcoming;

  @BindView(R.id.cancel_button)
  Button cancel;

  private UpdateDialogListener listener;
  private Appointment appointment;

  private Unbinder unbinder;

  public static TutoringAppointmentUpdateDialog newInstance(Appointment appointment,
                                                                  UpdateDialogListener listener) {
    TutoringAppointmentUpdateDialog dialog = new TutoringAppointmentUpdateDialog();
    dialog.setAppointment(appointment);
    dialog.setListener(listener);
    return dialog;
  }

  public void setAppointment(Appointment appointment) {
    this.appointment = appointment;
  }

  public void setListener(UpdateDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(BaseDialog.STYLE_NORMAL, 2131952190);
    // Retaining the instance keeps appointment and listener, which are plain fields and not saved
    // in a Bundle, across activity recreation.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(2131558551, container);
    unbinder = ButterKnife.bind(this, v);

    getDialog().setTitle(2131886568);

    updateBody();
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
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  /**
   * Updates the display controls to indicate the correct body text for the current request.
   */
  private void updateBody() {
    // Example: a recurring appointment shows the single and all-upcoming buttons and hides update,
    // while a one-off shows only update.
    if (appointment.isRecurring()) {
      body.setText(getString(2131886570));
      update.setVisibility(View.GONE);
    } else {
      body.setText(getString(2131886569));
      updateAllUpcoming.setVisibility(View.GONE);
      updateSingle.setVisibility(View.GONE);
    }
  }

  /**
   * With a null listener, every update button does nothing.
   */
  private void notifyListener(boolean updateAll) {
    if (listener != null) {
      listener.onUpdateChosen(this, appointment, updateAll);
    }
  }

  /**
   * Notifies the listener that the appointment should be updated.
   */
  @OnClick(R.id.update)
  public void onUpdateClicked() {
    notifyListener(false);
  }

  @OnClick(R.id.update_single)
  public void onUpdateSingleClicked() {
    notifyListener(false);
  }

  @OnClick(R.id.update_all_upcoming)
  public void onUpdateAllUpcomingClicked() {
    notifyListener(true);
  }

  /**
   * Closes the dialog without changing the appointment.
   */
  @OnClick(R.id.cancel_button)
  public void onCancelClicked() {
    dismiss();
  }
}
