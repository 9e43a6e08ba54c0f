/*
 * Asks the user to confirm deleting a tutoring appointment and reports the choice to a
 * DeleteListener. newInstance stores the appointment and the listener as plain fields, which the
 * retained instance keeps across configuration changes. onCreateView binds the buttons and calls
 * updateBody, which picks the message and hides the buttons that do not apply. Each delete button
 * calls notifyListener with its allUpcoming flag, and the listener carries out the delete.
 */
package com.obvono.tutoringtools.ui.dialog;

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

import com.obvono.common.data.TutoringAppointment;
import com.obvono.tutoringtools.R;

import unnamed.BaseDialogFragment;

public class TutoringAppointmentDeleteDialog extends BaseDialogFragment {
    /*
     *  The UI lets the user delete a single appointment, or for a recurring appointment,
     *  choose between the single instance shown and all upcoming instances.
     */

    public interface DeleteListener
    {
        /**
         * @param allUpcoming  indicates the range of this delete.
         */
        void onDeleteRequested(TutoringAppointmentDeleteDialog sourceDialog, TutoringAppointment item, boolean allUpcoming);
    }

    private DeleteListener listener;
    /**
     * This must be set before onCreateView, because updateBody reads its recurring flag without a
     * null check.
     */
    private TutoringAppointment tutoringAppointment;

    @BindView(R.id.body) public TextView body;

    @BindView(R.id.delete) public Button delete;
    @BindView(R.id.delete_single) public Button deleteSingle;
    @BindView(R.id.delete_all_upcoming) public Button deleteAllUpcoming;

    @BindView(R.id.cancel_button) public Button cancel;

    private Unbinder unbinder;

    public TutoringAppointmentDeleteDialog()
    {
        super();
    }

    public static TutoringAppointmentDeleteDialog newInstance(TutoringAppointment tutoringAppointment, DeleteListener listener)
    {
        TutoringAppointmentDeleteDialog dialog = new TutoringAppointmentDeleteDialog();
        dialog.setListener(listener);
        dialog.setAppointment(tutoringAppointment);
        return dialog;
    }

    /**
     * With no listener a delete tap does nothing and the dialog stays open.
     */
    public final void notifyListener(boolean allUpcoming)
    {
        if(listener != null)
        {
            listener.onDeleteRequested(this, tutoringAppointment, allUpcoming);
            this.dismiss();
        }
    }

    public void setListener(TutoringAppointmentDeleteDialog.DeleteListener listener)
    {
        this.listener = listener;
    }

    public void setAppointment(TutoringAppointment tutoringAppointment)
    {
        this.tutoringAppointment = tutoringAppointment;
    }

    /**
     * A recurring appointment shows the single and all-upcoming buttons and hides the plain
     * delete; any other appointment shows only the plain delete. Cancel is never hidden.
     */
    public final void updateBody()
    {
        if(tutoringAppointment.getIsRecurring())
        {
            body.setText(getString(R.string.dialog_delete_single_or_series_message));
            delete.setVisibility(View.GONE);
        }
        else
        {
            body.setText(getString(R.string.dialog_delete_non_recurring_message));
            deleteAllUpcoming.setVisibility(View.GONE);
            deleteSingle.setVisibility(View.GONE);
        }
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
        setRetainInstance(true);  // preserve settings state through orientation changes.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentContainer, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_appointment_delete, parentContainer);
        unbinder = ButterKnife.bind(this, view);

        this.getDialog().setTitle(R.string.dialog_delete_appointment);
        updateBody();

        return view;
    }

    @OnClick(R.id.delete)
    public void onDeletClicked(){
        // The plain delete and the single delete both send false; only the all-upcoming button
        // sends true.
        notifyListener(false);
    }

    @OnClick(R.id.delete_all_upcoming)
    public void onDeleteAllUpcomingClicked(){
        notifyListener(true);
    }

    @OnClick(R.id.delete_single)
    public void onDeleteSingleClicked(){
        notifyListener(false);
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

    @Override
    public void onResume()
    {
        super.onResume();
        resizeDialog();
    }
}
