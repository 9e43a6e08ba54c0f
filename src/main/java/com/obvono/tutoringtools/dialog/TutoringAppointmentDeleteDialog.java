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

import unnamed.Appointment;
import unnamed.BaseDialog;

/**
 * Confirms the deletion of one appointment. Recurring appointments offer deleting this one or all
 * upcoming; other appointments get a single delete button.
 */
public class TutoringAppointmentDeleteDialog extends BaseDialog {

  public interface DeleteDialogListener {

    /**
     * deleteAll is true only from the all-upcoming button. The dialog itself is passed along with
     * the appointment.
     */
    void onDeleteChosen(TutoringAppointmentDeleteDialog dialog,
                        Appointment appointment,
                        boolean deleteAll);
  }

  @BindView
  TextView body;

  @BindView
  Button delete;

  @BindView
  Button deleteSingle;

  @BindView
  Button deleteAllUpcoming;

  @BindView
  Button cancel;

  private DeleteDialogListener listener;
  private Appointment appointment;
  private Unbinder unbinder;

  /**
   * Generates and returns an instance of the deletion dialog.  The dialog will notify the provided delete dialog
   * listener when the user has chosen to delete the provided appointment.
   *
   * @param appointment the appointment to be deleted
   * @param listener    the listener to notify when the deletion occurs
   *
   * @return an instance of the deletion dialog
   */
  public static TutoringAppointmentDeleteDialog newInstance(Appointment appointment,
                                                                  DeleteDialogListener listener) {
    TutoringAppointmentDeleteDialog dialog = new TutoringAppointmentDeleteDialog();
    dialog.setListener(listener);
    dialog.setAppointment(appointment);
    return dialog;
  }

  /**
   * Sets the listener that will be notified after a delete option has been chosen.
   *
   * @param listener the listener that will be notified if a delete option is picked
   */
  public void setListener(DeleteDialogListener listener) {
    this.listener = listener;
  }

  /**
   * Sets the appointment that is to be removed.  If a delete option has been chosen, this appointment will
   * be provided to the {@link DeleteDialogListener}.
   *
   * @param appointment the appointment to delete
   */
  public void setAppointment(Appointment appointment) {
    this.appointment = appointment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(BaseDialog.STYLE_NORMAL, 2131952190);
    // The appointment and listener live in fields rather than arguments, and retaining the
    // instance keeps them across configuration changes.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(2131558549, container);
    unbinder = ButterKnife.bind(this, v);

    getDialog().setTitle(2131886515);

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
    // Clearing the dismiss message keeps the retained dialog from being dismissed when its view is
    // torn down on a configuration change.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  /**
   * Updates the display controls to indicate the correct body text for the current request.
   */
  private void updateBody() {
    // For recurring appointments only the single and all-upcoming choices stay visible. Otherwise
    // only the plain delete and cancel remain.
    if (appointment.isRecurring()) {
      body.setText(getString(2131886518));
      delete.setVisibility(View.GONE);
    } else {
      body.setText(getString(2131886517));
      deleteAllUpcoming.setVisibility(View.GONE);
      deleteSingle.setVisibility(View.GONE);
    }
  }

  private void notifyListener(boolean deleteAll) {
    if (listener != null) {
      listener.onDeleteChosen(this, appointment, deleteAll);
      dismiss();
    }
  }

  @OnClick
  public void onDeletClicked() {
    // The plain delete and the delete-single choice both report deleteAll as false.
    notifyListener(false);
  }

  @OnClick
  public void onDeleteSingleClicked() {
    notifyListener(false);
  }

  @OnClick
  public void onDeleteAllUpcomingClicked() {
    notifyListener(true);
  }

  @OnClick
  public void onCancelClicked() {
    dismiss();
  }
}
