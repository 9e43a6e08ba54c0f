/*
 * Feeds a RecyclerView with three fixed rows and then the activity rows: a section header, the
 * balance row, a second section header, then one row per ActivityLog, or a single placeholder row
 * when the list is null or empty. getItemViewType picks the row kind from the position and whether
 * the list is empty, onCreateViewHolder inflates the matching layout, and onBindViewHolder repeats
 * the same position arithmetic to fill the row. setActivityLogs and setBalance replace the data
 * and refresh the whole list, and the first setActivityLogs call also ends the loading state that
 * the placeholder shows. Clicks on activity rows and on the balance area go to the
 * ActivityLogClickListener.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.ClientLedger;
import com.obvono.common.ui.view.ListViewAutoExpand;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class ActivityLogAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ROW_TYPE_HEADER = 0;
    private static final int ROW_TYPE_BALANCE = ROW_TYPE_HEADER + 1;
    private static final int ROW_TYPE_LIST_ITEM = ROW_TYPE_BALANCE + 1;
    private static final int ROW_TYPE_EMPTY = ROW_TYPE_LIST_ITEM + 1;
    /**
     * Three fixed rows come before the activity rows, and ROW_TYPE_EMPTY (3) equals that count, so
     * the same value also serves as the first activity position; changing the type ids would shift
     * this offset.
     */
    private static final int START_POSITION_ACTIVITY_ITEMS = ROW_TYPE_EMPTY;
    private final ActivityLogClickListener activityLogClickListener;
    private Context context;
    private int positiveColor;
    private int negativeColor;
    private List<ActivityLog> activityLogs;
    private String balance;
    /**
     * True until setActivityLogs is first called; it only changes the placeholder text, from the
     * loading message to the no-activities message.
     */
    private boolean isLoading = true;

    public ActivityLogAdapter(final Context context,
                              List<ActivityLog> activityLogs,
                              String balance,
                              ActivityLogClickListener listener) {
        this.context = context;
        this.activityLogs = activityLogs;
        this.balance = balance;
        this.activityLogClickListener = listener;
        // Both colours are resolved once here; Credit rows choose between them by the sign of the
        // duration, and session rows always use negativeColor.
        positiveColor = ContextCompat.getColor(context, R.color.ActivityPositive);
        negativeColor = ContextCompat.getColor(context, R.color.ActivityNegative);
    }

    /**
     * Finds a log whose tutoring session id matches and reports it to the listener as if its row
     * had been clicked; returns true only when a match is found and a listener exists, and false
     * for a null id, a null list or no match.
     */
    public boolean notifyTutoringSessionClicked(final Long tutoringSessionId) {
        if (tutoringSessionId == null || activityLogs == null) {
            return false;
        }

        List<ActivityLog> logs = activityLogs;
        for (ActivityLog log : logs) {
            if (log.getTutoringSession() != null &&
                    log.getTutoringSession().getTutoringSessionId() == tutoringSessionId) {
                if (activityLogClickListener != null) {
                    activityLogClickListener.onActivityLogClicked(log);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replacing the list clears isLoading even when the new list is null or empty, so the
     * placeholder then shows the no-activities message.
     */
    public void setActivityLogs(List<ActivityLog> activityLogs) {
        this.activityLogs = activityLogs;
        this.isLoading = false;
        notifyDataSetChanged();
    }

    public void setBalance(String balance) {
        this.balance = balance;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: five logs give 3 + 5 = 8 rows; a null or empty list still gives 4, the extra
        // row being the placeholder.
        return START_POSITION_ACTIVITY_ITEMS + (activityLogs == null || activityLogs.isEmpty() ? 1 : activityLogs.size());
    }

    // Positions 0 and 2 are section headers, position 1 is the balance row.
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return ROW_TYPE_HEADER;
            case 1:
                return ROW_TYPE_BALANCE;
            case 2:
                return ROW_TYPE_HEADER;
        }
        // Every position from 3 onward is a list item, except that position 3 becomes the empty
        // placeholder when there are no logs.
        return (activityLogs == null || activityLogs.isEmpty()) ? ROW_TYPE_EMPTY : ROW_TYPE_LIST_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The placeholder is at position 3 only when there are no logs, and its message depends on
        // whether data has arrived yet.
        if (position == START_POSITION_ACTIVITY_ITEMS &&
                (activityLogs == null || activityLogs.isEmpty())) {
            EmptyRowViewHolder emptyHolder = (EmptyRowViewHolder) viewHolder;
            emptyHolder.message.setText(isLoading ? R.string.message_loading_activities : R.string.message_no_activities_found);
            return;
        }
        // Shift so activity rows start at 0; the fixed rows become negative, with header 0 at -3,
        // balance 1 at -2 and header 2 at -1.
        position -= START_POSITION_ACTIVITY_ITEMS;

        if (position >= 0) {
            ActivityLog activityLog = activityLogs.get(position);
            ActivityLogViewHolder logViewHolder = (ActivityLogViewHolder) viewHolder;
            logViewHolder.bind(activityLog);
        } else if (position == -START_POSITION_ACTIVITY_ITEMS ||
                position == -START_POSITION_ACTIVITY_ITEMS + 2) {
            // Flipping the sign back gives 3 for the top header and 1 for the second header, which
            // selects the section title below.
            position = -position;
            SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) viewHolder;
            if (position == START_POSITION_ACTIVITY_ITEMS) {
                headerHolder.title.setText(R.string.section_hours_balance);
            } else {
                headerHolder.title.setText(R.string.section_past_sessions);
            }
        } else if (position == -START_POSITION_ACTIVITY_ITEMS + 1) {
            BalanceViewHolder balanceHolder = (BalanceViewHolder) viewHolder;
            // The balance string is shown exactly as given; setBalance triggers the rebind that
            // updates it.
            balanceHolder.balance.setText(balance);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder; the casts in onBindViewHolder rely on
        // this mapping.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ROW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_section_header, parent, false);
            viewHolder = new SectionHeaderViewHolder(v);
        } else if (viewType == ROW_TYPE_BALANCE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_activty_log_balance, parent, false);
            viewHolder = new BalanceViewHolder(v);
        } else if (viewType == ROW_TYPE_LIST_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_activity, parent, false);
            viewHolder = new ActivityLogViewHolder(v);
        } else if (viewType == ROW_TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_empty_table, parent, false);
            viewHolder = new EmptyRowViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Fills one activity row; as an inner class it uses the adapter's context, colours and click
     * listener.
     */
    public class ActivityLogViewHolder extends RecyclerView.ViewHolder {

        public TextView type;
        public TextView hours;
        public TextView date;
        public TextView tutorInfo;
        public TextView comments;

        public ActivityLogViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.activity_type_or_subject);
            hours = (TextView) itemView.findViewById(R.id.hours);
            date = (TextView) itemView.findViewById(R.id.activity_date);
            tutorInfo = (TextView) itemView.findViewById(R.id.activity_tutor);
            comments = (TextView) itemView.findViewById(R.id.activity_comments);
        }

        /**
         * Date and hours are set for every row, and the rest depends on the ledger type: Credit
         * rows show the purchased-hours label with the rate type name and no comments, while
         * TutoringSession rows show the subject, tutor notes and client info and hide any of these
         * whose text is blank.
         */
        public void bind(final ActivityLog activityLog) {
            ClientLedger ledger = activityLog.getLedger();
            DateFormat format = DateFormatter2.getDateFormat(context);
            Calendar sessionDate = activityLog.getDate();
            date.setText(format.format(sessionDate.getTime()));
            // The sign of the duration is dropped and the value is multiplied by 1000 before
            // formatting, so -5400 becomes 5400000; direction shows only through the text colour.
            long hoursLong = Math.abs(ledger.getDuration()) * 1000;
            String hoursFormatted = DateFormatter2.formatDuration(itemView.getContext(), hoursLong);
            hours.setText(hoursFormatted);
            String ledgerType = ledger.getClientLedgerableType();
            if (ledgerType.equals("Credit")) {
                type.setText(R.string.message_purchased_hours);
                tutorInfo.setVisibility(View.VISIBLE);
                tutorInfo.setText(ledger.getClientRateTypeName());
                comments.setVisibility(View.GONE);
                // For Credit rows, a duration of zero or more gets the positive colour and a
                // negative one gets the negative colour.
                int darkColor = ledger.getDuration() >= 0 ? positiveColor : negativeColor;
                hours.setTextColor(darkColor);
            } else if (ledgerType.equals("TutoringSession")) {
                hours.setTextColor(negativeColor);
                // Uses the subject name first, then the ledger's rate type name, then an empty
                // string, so setText is never given null.
                String strType = activityLog.getTutoringSession() == null ? null : activityLog.getTutoringSession().getSubjectName();
                if (strType == null) {
                    strType = activityLog.getLedger().getClientRateTypeName() == null ? "" : activityLog.getLedger().getClientRateTypeName();
                }
                type.setText(strType);

                // Non-blank tutor notes are wrapped in the format_tutor_notes_by string; blank
                // notes hide the view.
                String tutorNotes = activityLog.getTutorNotes(false);
                if (StringUtils.isBlank(tutorNotes)) {
                    tutorInfo.setVisibility(View.GONE);
                } else {
                    tutorInfo.setVisibility(View.VISIBLE);
                    tutorNotes = context.getString(R.string.format_tutor_notes_by, tutorNotes);
                    tutorInfo.setText(tutorNotes);
                }
                // Client info is shown only when there is a session and its info text is not
                // blank.
                if (activityLog.getTutoringSession() == null || StringUtils.isBlank(activityLog.getTutoringSession().getInfoForClient())) {
                    comments.setVisibility(View.GONE);
                } else {
                    comments.setVisibility(View.VISIBLE);
                    comments.setText(activityLog.getTutoringSession().getInfoForClient());
                }
            }
            // The click listener is set again on every bind, so a recycled view reports the log it
            // now displays.
            itemView.setOnClickListener(view -> onItemClicked(activityLog, view));
        }

        private void onItemClicked(final ActivityLog activityLog, View v) {
            activityLogClickListener.onActivityLogClicked(activityLog);
        }
    }

    /**
     * Holds the balance row; tapping the balance zone passes the expand button and the nested
     * balance list to the listener, which handles the expanding.
     */
    public class BalanceViewHolder extends RecyclerView.ViewHolder {

        public TextView balance;
        public View balanceZone;
        public SvgImageView expandButton;
        public ListViewAutoExpand listBalances;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            balance = (TextView) itemView.findViewById(R.id.balance_hours);
            balanceZone = itemView.findViewById(R.id.balance_zone);
            expandButton = (SvgImageView) itemView.findViewById(R.id.expand_balance);
            listBalances = (ListViewAutoExpand) itemView.findViewById(R.id.list_balances);
            balanceZone.setOnClickListener(this::onBalanceZoneClicked);
        }

        private void onBalanceZoneClicked(View v) {
            activityLogClickListener.onBalanceExpandToggled(expandButton, listBalances);
        }
    }

    /**
     * Callbacks for activity-row clicks and balance-zone clicks; the adapter itself changes no
     * view in response to either.
     */
    public interface ActivityLogClickListener {
        void onActivityLogClicked(ActivityLog log);

        void onBalanceExpandToggled(SvgImageView button, ListViewAutoExpand balancesList);
    }
}
