/*
 * Drives a RecyclerView that lists online question sessions in fixed sections: a header, the
 * session rows (or one message row when there are none), a second header, and a final row for a
 * default session supplied by the listener. getItemViewType maps each position to one of five view
 * types, onCreateViewHolder picks a layout for each type, and onBindViewHolder fills it. Session
 * rows show names chosen by the principal's role, the start time, and a status background and
 * label derived from AppointmentStatusUtils. Tapping a row passes its session to the listener.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.AppComponent;
import unnamed.AppInfo;
import unnamed.Appointment;
import unnamed.AppointmentStatusUtils;
import unnamed.AppointmentStatusUtils.DialogType;
import unnamed.ClientNameFormatter;
import unnamed.ContextColors;
import unnamed.DateFormats;
import unnamed.HeaderViewHolder;
import unnamed.MessageViewHolder;
import unnamed.Principal;
import unnamed.QuestionSession;
import unnamed.ResourceColors;
import unnamed.StringUtils;
import unnamed.StudentNameFormatter;
import unnamed.TutorNameFormatter;
import unnamed.UserProfile;

public class OnlineSessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final AppComponent userContext;
    private final Principal featureChecker;
    private final UserProfile clientInfo;
    private final OnlineSessionListAdapter.SessionListener listener;
    private Drawable activeBackground;
    private Drawable unavailableBackground;
    private Drawable declinedBackground;
    private int readyTextColor;
    private int unavailableTextColor;
    private List<QuestionSession> sessions;

    public OnlineSessionListAdapter(Context context, Principal featureChecker, UserProfile clientInfo, List<QuestionSession> sessions, AppComponent userContext, OnlineSessionListAdapter.SessionListener listener) {
        this.context = context;
        this.featureChecker = featureChecker;
        this.clientInfo = clientInfo;
        this.sessions = sessions;
        this.userContext = userContext;
        this.listener = listener;
        // mutate() gives each of the three copies its own state, so tinting one background does
        // not change the others that come from the same drawable resource.
        this.activeBackground = ContextColors.getDrawable(context, 2131230895).mutate();
        this.activeBackground.setColorFilter(ContextColors.getColor(context, 2131099877), PorterDuff.Mode.SRC_IN);
        this.declinedBackground = ContextColors.getDrawable(context, 2131230895).mutate();
        this.declinedBackground.setColorFilter(ContextColors.getColor(context, 2131099876), PorterDuff.Mode.SRC_IN);
        this.unavailableBackground = ContextColors.getDrawable(context, 2131230895).mutate();
        this.unavailableBackground.setColorFilter(ContextColors.getColor(context, 2131099875), PorterDuff.Mode.SRC_IN);
        this.readyTextColor = ContextColors.getColor(context, 2131099781);
        this.unavailableTextColor = ContextColors.getColor(context, 2131099783);
    }

    /**
     * Replaces the list wholesale and redraws everything; a null or empty list switches the layout
     * to the message row.
     */
    public void setSessions(List<QuestionSession> sessions) {
        this.sessions = sessions;
        this.notifyDataSetChanged();
    }

    private boolean hasSessions() {
        return this.sessions != null && this.sessions.size() > 0;
    }

    // Session rows (or a single message row), plus two section headers and the default session row.
    @Override
    public int getItemCount() {
        // e.g. 3 sessions give 3 + 1 + 2 = 6 rows, and no sessions give 1 + 1 + 2 = 4.
        return (this.hasSessions()?this.sessions.size():1) + 1 + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the first header, 3 a session row, 5 the message row, 2 the second header and
        // 4 the default-session row; with 3 sessions, positions 0 to 5 map to 1,3,3,3,2,4, and
        // with none, positions 0 to 3 map to 1,5,2,4.
        if(position == 0) {
            return 1;
        } else if(this.hasSessions() && position > 0 && position <= this.sessions.size()) {
            return 3;
        } else if(!this.hasSessions() && position == 1) {
            return 5;
        } else if(this.hasSessions()) {
            return position == this.sessions.size() + 1?2:(position == this.sessions.size() + 2?4:5);
        } else {
            return position == 2?2:(position == 3?4:5);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The headers share one layout and both session types share another, so the
        // default-session row looks the same as a listed session.
        switch(viewType) {
            case 1:
            case 2:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558712, parent, false));
            case 3:
            case 4:
                return new OnlineSessionListAdapter.OnlineSessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558713, parent, false));
            case 5:
                return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558684, parent, false));
            default:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558712, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = this.getItemViewType(position);
        if(index == 1) {
            ((HeaderViewHolder)holder).title.setText(2131886785);
        } else if(index == 3) {
            // Position 0 is the header, so session i sits at position i + 1.
            QuestionSession session = (QuestionSession)this.sessions.get(position - 1);
            ((OnlineSessionListAdapter.OnlineSessionViewHolder)holder).bind(session);
        } else if(index == 2) {
            ((HeaderViewHolder)holder).title.setText(2131886775);
        } else if(index == 4) {
            OnlineSessionListAdapter.OnlineSessionViewHolder viewHolder = (OnlineSessionListAdapter.OnlineSessionViewHolder)holder;
            // The default session is fetched from the listener on every bind, and bind
            // dereferences it, so the listener must return a non-null session.
            QuestionSession defaultSession = this.listener.getDefaultSession();
            viewHolder.bind(defaultSession);
        } else if(index == 5) {
            ((MessageViewHolder)holder).bind(this.context.getString(2131887157));
        }

    }

    public interface SessionListener {
        QuestionSession getDefaultSession();

        void onSessionClick(QuestionSession var1);
    }

    class OnlineSessionViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131362840)
        TextView subject;
        @BindView(2131362838)
        TextView joinSessionForStudent;
        @BindView(2131362835)
        TextView scheduled;
        @BindView(2131362480)
        TextView joinText;
        @BindView(2131362926)
        LinearLayout wrapper;
        @BindView(2131362924)
        View sessionStatus;
        @BindView(2131362925)
        TextView sessionTypeText;
        private QuestionSession session;

        public OnlineSessionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Requires a session with a non-null appointment and student, since the student's id goes
         * into the subject line.
         */
        public void bind(QuestionSession session) {
            this.session = session;
            Appointment appointment = session.getAppointment();
            String clientName = "";
            // Tutors see the client's name and clients see the tutor's; for any other role the
            // name stays empty.
            if(OnlineSessionListAdapter.this.featureChecker.isTutor()) {
                clientName = ClientNameFormatter.format(appointment.getClientProfile());
            } else if(OnlineSessionListAdapter.this.featureChecker.isClient()) {
                clientName = TutorNameFormatter.format(appointment.getTutorProfile());
            }

            this.subject.setText(OnlineSessionListAdapter.this.context.getString(2131886750, new Object[]{"" + appointment.getStudent().getId(), clientName}));
            String studentName = "";
            if(OnlineSessionListAdapter.this.featureChecker.isTutor()) {
                studentName = StudentNameFormatter.format(appointment.getStudentProfile());
            } else if(OnlineSessionListAdapter.this.featureChecker.isClient()) {
                // For a client, the second line joins the client profile's first and last names
                // instead of a formatted student name.
                studentName = StringUtils.joinNames(appointment.getClientProfile().getFirstName(), appointment.getClientProfile().getLastName());
            }

            this.joinSessionForStudent.setText(studentName);
            // A missing start time is written into the appointment itself as the current time, so
            // both the formatted time and the status check see a value, and the change stays on
            // that shared object.
            if(appointment.getStartTime() == null) {
                appointment.setStartTime(AppInfo.now());
            }

            this.scheduled.setText(DateFormats.getTimeFormat().format(appointment.getStartCalendar().getTime()));
            QuestionSession currentSession = OnlineSessionListAdapter.this.userContext.getCurrentSession();
            // The status depends on the current time, the user's current session, client info, and
            // the device and OS version, so the same row can show a different status when it is
            // rebound.
            DialogType status = AppointmentStatusUtils.getStatus(appointment, AppInfo.now(), currentSession, OnlineSessionListAdapter.this.clientInfo, OnlineSessionListAdapter.this.userContext.getDeviceInfo(), OnlineSessionListAdapter.this.userContext.getOsVersion());
            // Device and OS incompatibility are checked first: they give grey type text, the
            // unavailable background and the unavailable text colour.
            if(status != DialogType.BadDevice && status != DialogType.BadOsVersion) {
                if(status == DialogType.Ready) {
                    this.sessionStatus.setBackground(OnlineSessionListAdapter.this.activeBackground);
                    this.joinText.setTextColor(OnlineSessionListAdapter.this.readyTextColor);
                    this.joinText.setText(2131886905);
                } else if(status == DialogType.InProgress) {
                    this.sessionStatus.setBackground(OnlineSessionListAdapter.this.activeBackground);
                    this.joinText.setTextColor(ResourceColors.getColor(OnlineSessionListAdapter.this.context.getResources(), 2131099874, null));
                    this.joinText.setText(2131886897);
                } else {
                    // Declined and TooEarly get the declined background, every other status not
                    // handled above gets the unavailable one, and all of them share the same join
                    // label and ready text colour.
                    if(status != DialogType.Declined && status != DialogType.TooEarly) {
                        this.sessionStatus.setBackground(OnlineSessionListAdapter.this.unavailableBackground);
                    } else {
                        this.sessionStatus.setBackground(OnlineSessionListAdapter.this.declinedBackground);
                    }

                    // Only the unsupported-client and unsupported-tutor statuses change the type
                    // text colour on this branch.
                    if(status == DialogType.ClientNotSupported || status == DialogType.TutorNotSupported) {
                        this.sessionTypeText.setTextColor(-3355444);
                    }

                    this.joinText.setTextColor(OnlineSessionListAdapter.this.readyTextColor);
                    this.joinText.setText(2131886923);
                }
            } else {
                this.sessionTypeText.setTextColor(-3355444);
                this.sessionStatus.setBackground(OnlineSessionListAdapter.this.unavailableBackground);
                this.joinText.setTextColor(OnlineSessionListAdapter.this.unavailableTextColor);
                this.joinText.setText(2131886922);
            }

            // A new listener is set on each bind and reports the session passed to that bind call.
            this.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineSessionListAdapter.this.listener.onSessionClick(session);
                }
            });
        }
    }
}
