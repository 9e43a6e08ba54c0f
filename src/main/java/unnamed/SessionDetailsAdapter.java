/*
 * Fills a RecyclerView with one tutoring session's summary: four fixed rows (session details,
 * feedback header, student feedback, ledger header) followed by one row per ledger item, or a
 * single message row when there are none. getItemCount and getItemViewType fix the row layout,
 * onCreateViewHolder inflates the holder that matches a view type, and onBindViewHolder fills it
 * according to its position. The ROW_TYPE constants are used both as view types and, in
 * onBindViewHolder and getItemViewType, as position numbers. The inner holders are non-static, so
 * they share the adapter's context and ratings.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.TutorLedger;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.data.util.TutoringSessionUtil;
import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;

import java.util.List;

public class SessionDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Date patterns: the long form is for the session date and the short form for ledger dates.
     */
    private static final String formatDateLong = "MMMM dd, yyyy";
    private static final String formatDateShort = "MMM dd, yyyy";
    private static final int ROW_TYPE_STUDENT_FEEDBACK = 2;
    private static final int ROW_TYPE_LEDGER = 3;
    private static final int ROW_TYPE_EMPTY = 4;
    private Context context;
    private TutoringSession tutoringSession;
    private List<LedgerItem> ledgers;
    private static final int ROW_TYPE_HEADER = 0;
    private static final int ROW_TYPE_DETAILS = 1;
    /**
     * Position of the first ledger row, directly after the four fixed rows; it is also where the
     * single empty-message row goes.
     */
    private static final int START_POSITION_LEDGER_ITEMS = 4;
    private String[] ratings;

    public SessionDetailsAdapter(Context context, TutoringSession tutoringSession, List<LedgerItem> ledgers) {
        this.context = context;
        this.tutoringSession = tutoringSession;
        this.ledgers = ledgers;
        // Loaded once here; FeedbackViewHolder uses a session's tutor rating as an index into this
        // array.
        ratings = context.getResources().getStringArray(R.array.ratings);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        if (viewType == ROW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_section_header, parent, false);
            return new SectionHeaderViewHolder(v);
        } else if (viewType == ROW_TYPE_DETAILS) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_activity_details_tutor, parent, false);
            return new SessionViewHolder(v);
        } else if (viewType == ROW_TYPE_STUDENT_FEEDBACK) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_student_feedback, parent, false);
            return new FeedbackViewHolder(v);
        } else if (viewType == ROW_TYPE_LEDGER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_ledger_entry, parent, false);
            return new LedgerViewHolder(v);
        } else if (viewType == ROW_TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_empty_table, parent, false);
            return new EmptyRowViewHolder(v);
        }
        // getItemViewType only returns 0 to 4, so this branch is not reached by views the adapter
        // itself requests.
        return null;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This check must come before the ledger branch, because with no ledgers position 4 holds
        // the empty row and ledgers.get would fail.
        if (position == START_POSITION_LEDGER_ITEMS && (ledgers == null || ledgers.isEmpty())) {
            EmptyRowViewHolder vh = (EmptyRowViewHolder) holder;
            vh.message.setText(context.getString(R.string.message_no_activities_found));
            return;
        }

        if (position >= START_POSITION_LEDGER_ITEMS) {
            // Ledger rows are shifted by the four fixed rows; for example, position 6 shows
            // ledgers.get(2).
            LedgerItem item = ledgers.get(position - START_POSITION_LEDGER_ITEMS);
            LedgerViewHolder vh = (LedgerViewHolder) holder;
            vh.bind(item);
        } else if (position == ROW_TYPE_DETAILS || position == ROW_TYPE_LEDGER) {
            SectionHeaderViewHolder vh = (SectionHeaderViewHolder) holder;
            vh.title.setText(position == ROW_TYPE_DETAILS ? R.string.section_feedback_to_student : R.string.section_ledger_entries);
        } else if (position == ROW_TYPE_HEADER) {
            SessionViewHolder vh = (SessionViewHolder) holder;
            vh.bind(tutoringSession);
        } else if (position == ROW_TYPE_STUDENT_FEEDBACK) {
            FeedbackViewHolder vh = (FeedbackViewHolder) holder;
            vh.bind(tutoringSession);
        }
    }

    // Positions 0-3 are fixed rows: session details, feedback header, student feedback, ledger header.
    @Override
    public int getItemViewType(int position) {
        if (position == ROW_TYPE_HEADER) {
            // Positions and types are crossed for the first two rows: position 0 gets the details
            // type and position 1 gets the header type.
            return ROW_TYPE_DETAILS;
        } else if (position == ROW_TYPE_DETAILS) {
            return ROW_TYPE_HEADER;
        } else if (position == ROW_TYPE_STUDENT_FEEDBACK) {
            return ROW_TYPE_STUDENT_FEEDBACK;
        } else if (position == ROW_TYPE_LEDGER) {
            return ROW_TYPE_HEADER;
        } else if (ledgers == null || ledgers.isEmpty()){
            return ROW_TYPE_EMPTY;
        } else {
            return ROW_TYPE_LEDGER;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // With 3 ledger items the count is 4 + 3 = 7; with a null or empty list it is 4 + 1 = 5,
        // leaving room for the message row.
        int extraRows = ledgers != null && !ledgers.isEmpty() ? ledgers.size() : 1;
        return START_POSITION_LEDGER_ITEMS + extraRows;
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        public RatingView ratingView;
        public TextView ratingText;
        public TextView comments;

        public FeedbackViewHolder(View v) {
            super(v);
            ratingView = (RatingView) v.findViewById(R.id.rating_view);
            ratingText = (TextView) v.findViewById(R.id.rating_text);
            comments = (TextView) v.findViewById(R.id.feedback);
        }

        public void bind(TutoringSession tutoringSession) {

            ratingView.setCurrentRating(tutoringSession.getTutorRating());
            // getTutorRating must be a valid index into ratings, or this lookup throws.
            ratingText.setText(ratings[tutoringSession.getTutorRating()]);
            if (StringUtils.isBlank(tutoringSession.getInfoForClient())) {
                // Setting the text explicitly clears any comment left from an earlier bind when a
                // recycled view is reused.
                comments.setText("");
            } else {
                comments.setText(tutoringSession.getInfoForClient());
            }
        }
    }


    public class LedgerViewHolder extends RecyclerView.ViewHolder {

        public TextView status;
        public TextView occurred;
        public TextView entered;
        public TextView duration;
        public TextView cancel;
        public TextView bonus;
        public TextView amount;

        public LedgerViewHolder(View v) {
            super(v);
            status = (TextView) v.findViewById(R.id.status);
            occurred = (TextView) v.findViewById(R.id.occurred);
            entered = (TextView) v.findViewById(R.id.entered);
            duration = (TextView) v.findViewById(R.id.duration);
            cancel = (TextView) v.findViewById(R.id.cancel);
            bonus = (TextView) v.findViewById(R.id.bonus);
            amount = (TextView) v.findViewById(R.id.amount);
        }

        public void bind(LedgerItem item) {

            TutorLedger ledger = item.getLedger();

            // Both the status text and its color depend on whether the item is paid; unpaid items
            // use the negative color.
            status.setText(item.isPaid() ? R.string.ledger_paid : R.string.ledger_not_paid);

            status.setTextColor(ContextCompat.getColor(context, item.isPaid() ? R.color.ListLightText : R.color.ActivityNegative));

            occurred.setText(DateFormatUtils.format(ledger.getOccurredAt(), formatDateShort));

            entered.setText(DateFormatUtils.format(ledger.getCreatedAt(), formatDateShort));

            // Duration is stored in seconds and shown in hours, so 5400 becomes 1.5; negative
            // durations get the negative color.
            duration.setText(DateFormatter2.formatHours(context, ledger.getDuration() / 3600.0));
            duration.setTextColor(ContextCompat.getColor(context, ledger.getDuration() >= 0 ? R.color.ListText : R.color.ActivityNegative));

            DateFormatter2.setCurrencyText(context, cancel, ledger.getCancellationCharge());
            DateFormatter2.setCurrencyText(context, bonus, ledger.getBonusCharge());

            DateFormatter2.setCurrencyText(context, amount, ledger.getCents());
            // The light list color is applied only to non-negative amounts.
            if (ledger.getCents() >= 0) {
                amount.setTextColor(ContextCompat.getColor(context, R.color.ListLightText));
            }
        }
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder {

        public TextView sessionDate;
        public TextView student;
        public TextView sessionType;
        public TextView duration;
        public TextView cancelAmount;
        public TextView bonusAmount;
        public TextView totalAmount;

        public SessionViewHolder(View v) {
            super(v);
            sessionDate = (TextView) v.findViewById(R.id.date);
            student = (TextView) v.findViewById(R.id.student);
            sessionType = (TextView) v.findViewById(R.id.type);
            duration = (TextView) v.findViewById(R.id.duration);
            cancelAmount = (TextView) v.findViewById(R.id.cancel);
            bonusAmount = (TextView) v.findViewById(R.id.bonus);
            totalAmount = (TextView) v.findViewById(R.id.amount);
        }

        public void bind(TutoringSession tutoringSession) {
            sessionDate.setText(DateFormatUtils.format(tutoringSession.getOccurredAt(), formatDateLong));
            student.setText(TutoringSessionUtil.getDisplayNameStudent(tutoringSession));
            sessionType.setText(tutoringSession.getTutorRateType());

            // The sentinel durations for a 24-hour cancellation and a no-show must be checked
            // before the value is treated as seconds, so they are shown as labels and not as
            // hours.
            if (tutoringSession.getDuration() == InvoiceSessionActivity.ID_24_CANCELLATION) {
                duration.setText(R.string.duration_24_hour_cancel);
            } else if (tutoringSession.getDuration() == InvoiceSessionActivity.ID_NO_SHOW) {
                duration.setText(R.string.duration_no_show);
            } else {
                duration.setText(DateFormatter2.formatHours(context, tutoringSession.getDuration() / 3600.0)); // 3600 seconds in an hour.
            }

            DateFormatter2.setCurrencyText(context, cancelAmount, tutoringSession.getCancellationCharge());
            DateFormatter2.setCurrencyText(context, bonusAmount, tutoringSession.getBonusCharge());
            DateFormatter2.setCurrencyText(context, totalAmount, tutoringSession.getTotal());
            // As with ledger rows, only a non-negative total gets the light list color.
            if (tutoringSession.getTotal() >= 0) {
                totalAmount.setTextColor(ContextCompat.getColor(context, R.color.ListLightText));
            }
        }
    }
}
