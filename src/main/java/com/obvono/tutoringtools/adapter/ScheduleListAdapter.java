/*
 * Shows appointment schedule items, one row per ScheduleItem, with subject, display name, online
 * or in-person type, status and a start–end time. The adapter keeps its own sessions list and
 * overrides getCount and getItem to read from it. setSessions therefore swaps the list and
 * triggers a redraw. The principal decides how names are formatted and is passed to the status and
 * display-name helpers.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.Appointment;
import unnamed.AppointmentStatusUtils;
import unnamed.ClientNameCompactFormatter;
import unnamed.ClientNameFormatter;
import unnamed.DateFormats;
import unnamed.Logger;
import unnamed.Principal;
import unnamed.ScheduleItem;
import unnamed.StringUtils;

public class ScheduleListAdapter extends ArrayAdapter {
    /**
     * Start and end times use separate patterns from DateFormats, both in the device's default
     * locale, and are joined by the start_end string.
     */
    private java.text.SimpleDateFormat startFormat = new java.text.SimpleDateFormat(unnamed.DateFormats.getStartPattern(), Locale.getDefault());
    private java.text.SimpleDateFormat endFormat = new java.text.SimpleDateFormat(unnamed.DateFormats.getEndPattern(), Locale.getDefault());

    private int layoutResId;
    private unnamed.Principal principal;
    /**
     * This list, not the one handed to the superclass, is what getCount, getItem and getSession
     * read.
     */
    private List<unnamed.ScheduleItem> sessions;

    public ScheduleListAdapter(Context context, unnamed.Principal principal, int layoutResId, List<unnamed.ScheduleItem> sessions) {
        super(context, layoutResId, sessions);

        this.principal = principal;
        this.layoutResId = layoutResId;
        this.sessions = sessions;
    }

    public void setSessions(List<unnamed.ScheduleItem> sessions) {
        this.sessions = sessions;

        // notifyDataSetChanged makes the list query getCount again and rebind visible rows against
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setSessions(null) shows no rows.
        return this.sessions == null ? 0 : this.sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSession(position);
    }

    public unnamed.ScheduleItem getSession(int position) {
        return this.sessions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(this.layoutResId, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

            // The label text never changes, so it is set only when a row is first inflated and is
            // kept through recycling.
            holder.scheduleLabel.setText(getContext().getString(R.string.scheduled));
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        unnamed.ScheduleItem scheduleItem = getSession(position);

        unnamed.Appointment appointment = scheduleItem.getAppointment();

        String clientName = "";

        // Tutors see the client's full name and students the compact short name. Any other
        // principal type is logged and leaves clientName empty before it reaches bindSubject.
        if (this.principal.isTutor()) {
            clientName = unnamed.ClientNameFormatter.format(appointment.getClientFullName());
        } else if (this.principal.isStudent()) {
            clientName = unnamed.ClientNameCompactFormatter.format(appointment.getClientShortName());
        } else {
            unnamed.Logger.debug("ScheduleListAdapter was provided a principal with an invalid principal type");
        }

        unnamed.AppointmentStatusUtils.bindSubject(holder.subjectName, getContext(), appointment, clientName, false);

        // The display name depends on whether the viewer is a tutor and passes through
        // StringUtils.normalize before it is shown.
        String displayName = unnamed.StringUtils.normalize(unnamed.AppointmentStatusUtils.getDisplayName(appointment, this.principal.isTutor()));

        holder.clientName.setText(displayName);

        // setText is given a string resource id here, while the content description is resolved to
        // a string through the context.
        holder.sessionType.setText(appointment.isOnline() ? R.string.online : R.string.in_person);
        holder.sessionType.setContentDescription(getContext().getString(appointment.isOnline() ? R.string.online_description : R.string.in_person_description));

        unnamed.AppointmentStatusUtils.bindStatus(appointment, this.principal.getType(), holder.status, true);

        holder.scheduled.setText(getContext().getString(R.string.start_end,
                this.startFormat.format(scheduleItem.getAppointment().getStartDate().getTime()),
                this.endFormat.format(scheduleItem.getAppointment().getEndDate().getTime())
        ));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.schedule_label)
        TextView scheduleLabel;

        @BindView(R.id.session_type)
        TextView sessionType;

        @BindView(R.id.subject_name)
        TextView subjectName;

        @BindView(R.id.client_name)
        TextView clientName;

        @BindView(R.id.scheduled)
        TextView scheduled;


        @BindView(R.id.status)
        TextView status;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
