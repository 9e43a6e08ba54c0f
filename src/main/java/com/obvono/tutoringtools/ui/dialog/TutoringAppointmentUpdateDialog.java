/*
 * A confirmation dialog for changing a tutoring appointment: newInstance stores the appointment
 * and an UpdateListener, and each bound update button reports its choice through
 * notifyUpdateListener. configureButtons decides which buttons show from whether the appointment
 * recurs, so a recurring one offers "single" or "all upcoming" and a one-off offers a plain
 * update. The update buttons don't dismiss the dialog themselves; the listener receives the dialog
 * instance along with the choice and can close it.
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

public class TutoringAppointmentUpdateDialog extends BaseDialogFragment
{
    private TutoringAppointment tutoringAppointment;
    private TutoringAppointmentUpdateDialog.UpdateListener updateListener;
    private Unbinder unbinder;

    @BindView(R.id.body)
    public TextView body;

    @BindView(R.id.update)
    public Button update;

    @BindView(R.id.update_all_upcoming)
    public Button updateAllUpcoming;

    @BindView(R.id.update_single)
    public Button updateSingle;

    @BindView(R.id.cancel_button)
    public Button cancel;

    public TutoringAppointmentUpdateDialog() {}

    /**
     * The appointment and listener live in plain fields, so they last only as long as this
     * instance; setRetainInstance in onCreate is what carries them across activity recreation.
     */
    public static TutoringAppointmentUpdateDialog newInstance(TutoringAppointment tutoringAppointment, TutoringAppointmentUpdateDialog.UpdateListener listener)
    {
        TutoringAppointmentUpdateDialog dialog = new TutoringAppointmentUpdateDialog();
        dialog.setTutoringAppointment(tutoringAppointment);
        dialog.setUpdateListener(listener);
        return dialog;
    }

    /**
     * With a null listener every update click does nothing. updateAllUpcoming is true only from
     * the "all upcoming" button; both "update" and "update single" pass false.
     */
    public final void notifyUpdateListener(boolean updateAllUpcoming) {
        if (updateListener != null) {
            updateListener.onUpdate(this, tutoringAppointment, updateAllUpcoming);
        }
    }

    public void setTutoringAppointment(TutoringAppointment tutoringAppointment) {
        this.tutoringAppointment = tutoringAppointment;
    }

    public void setUpdateListener(TutoringAppointmentUpdateDialog.UpdateListener listener)
    {
        this.updateListener = listener;
    }

    /**
     * Needs a non-null appointment and the ButterKnife-bound views, so it runs in onCreateView
     * after bind. A recurring appointment hides the plain update button and keeps both series
     * choices; a non-recurring one hides both series choices and keeps update.
     */
    public final void configureButtons() {
        if (tutoringAppointment.getIsRecurring()) {
            body.setText(getString(R.string.dialog_update_single_or_series_message));
            update.setVisibility(View.GONE);
        } else {
            body.setText(getString(R.string.dialog_update_non_recurring_message));
            updateAllUpcoming.setVisibility(View.GONE);
            updateSingle.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.vt_dialog);
        // Keeps this fragment instance, and so its appointment and listener fields, when the
        // activity is recreated; the retain check in onDestroyView depends on this.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_appointment_update, container);
        // Kept so onDestroyView can release the bound views and click listeners.
        unbinder = ButterKnife.bind(this, view);
        getDialog().setTitle(R.string.dialog_update_appointment);

        configureButtons();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Drops the view fields and click listeners before the view goes away; a second unbind on
        // the same binder throws, so each created view pairs with exactly one unbind.
        unbinder.unbind();
        // Clear the dismiss message so a retained dialog is not dismissed along with its view
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        onDialogResumed();
    }

    @OnClick(R.id.update_all_upcoming)
    public void onUpdateAllUpcomingClicked() {
        notifyUpdateListener(true);
    }

    @OnClick(R.id.update)
    public void onUpdateClicked() {
        notifyUpdateListener(false);
    }

    @OnClick(R.id.update_single)
    public void onUpdateSingleClicked() {
        notifyUpdateListener(false);
    }

    public interface UpdateListener
    {
        void onUpdate(TutoringAppointmentUpdateDialog dialog, TutoringAppointment tutoringAppointment, boolean updateAllUpcoming);
    }
}
