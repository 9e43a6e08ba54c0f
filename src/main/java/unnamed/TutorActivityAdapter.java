/*
 * Feeds a RecyclerView two fixed rows: a period totals card, then a section header. These are
 * followed by one row per ledger or session entry, or a single placeholder row when the entry list
 * is null or empty. getItemCount and getItemViewType derive the layout purely from position, and
 * onCreateViewHolder inflates a layout per type. onBindViewHolder fills rows from shared adapter
 * state: entries, period text, totals and the loading flag. Each setter replaces its piece of that
 * state and triggers a full refresh. Entry clicks, the invoice button and the period zone report
 * to the listener given at construction.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.TutorLedger;
import com.obvono.common.data.TutorLedgersResponse;
import com.obvono.common.data.TutoringSession;
import com.obvono.common.data.util.TutoringSessionUtil;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type numbers do not follow screen order: position 0 uses ROW_TYPE_PERIOD (1) and
     * position 1 uses ROW_TYPE_HEADER (0).
     */
    private static final int ROW_TYPE_EMPTY = 3;
    private static final int ROW_TYPE_HEADER = 0;
    private static final int ROW_TYPE_LIST_ITEM = 2;
    private static final int ROW_TYPE_PERIOD = 1;
    /**
     * Position of the first entry row; entry k sits at adapter position k + 2.
     */
    private static final int START_POSITION_SESSION_ITEMS = 2;
    /**
     * Controls whether the totals card shows its invoice button; it is read when each
     * PeriodViewHolder is created.
     */
    private boolean allowNewInvoice;
    private final ActivityLogListener activityLogClickListener;
    private Context context;
    private final String sessionDateFormat = "MMMM dd, yyyy";
    private List<LedgerSessionEntry> sessions;
    private String period = "";
    /**
     * Stays true until setSessions is first called and picks the loading message rather than the
     * no-activities message for the placeholder row.
     */
    private boolean isLoading = true;
    /**
     * Null until setTotals is called; while null, the totals card shows only the period text.
     */
    private TutorLedgersResponse.Totals totals;
    private double totalDuration;

    /**
     * Receives row clicks. The map arguments key row TextViews by name, as built in
     * dispatchItemClick.
     */
    public interface ActivityLogListener {
        void onInvoiceButtonClick(View view);

        void onLedgerClick(View view, TutorLedger tutorLedger, Map<String, View> map);

        void onPeriodTypeClick(View view);

        void onSessionClick(View view, TutoringSession tutoringSession, Map<String, View> map);
    }

    public TutorActivityAdapter(boolean allowNewInvoice, Context context, ActivityLogListener activityLogListener) {
        this.allowNewInvoice = true;
        this.allowNewInvoice = allowNewInvoice;
        this.context = context;
        this.activityLogClickListener = activityLogListener;
    }

    /**
     * Colour and format both follow the sign of i, read as cents, with zero counting as positive.
     * Example: i = -1250, d = -2.5 picks the negative colour and format, with duration from 2.5
     * and amount 12.5. In the positive branch d is passed unchanged.
     */
    public final void bindTutoringAmount(TextView textView, double d, int i) {
        textView.setTextColor(ContextCompat.getColor(this.context, i >= 0 ? R.color.ActivityPositive : R.color.ActivityNegative));
        if (i >= 0) {
            textView.setText(String.format(this.context.getString(R.string.format_duration_with_hours_positive), DateFormatter2.formatHours(this.context, d), Float.valueOf(i / 100.0f)));
            return;
        }
        String string = this.context.getString(R.string.format_duration_with_hours_negative);
        String formattedDuration = DateFormatter2.formatHours(this.context, Math.abs(d));
        textView.setText(String.format(string, formattedDuration, Float.valueOf(Math.abs(i / 100.0f))));
    }

    public List<LedgerSessionEntry> getSessions() {
        return this.sessions;
    }

    /**
     * A null period is stored as an empty string, so the card and header never receive null text.
     */
    public void setPeriod(String str) {
        if (str == null) {
            str = "";
        }
        this.period = str;
        notifyDataSetChanged();
    }

    /**
     * Clears the loading flag even for an empty list, so the placeholder switches to the
     * no-activities message.
     */
    public void setSessions(List<LedgerSessionEntry> list) {
        this.sessions = list;
        this.isLoading = false;
        notifyDataSetChanged();
    }

    /**
     * d is the duration shown beside the tutoring amount on the totals card.
     */
    public void setTotals(TutorLedgersResponse.Totals totals, double d) {
        this.totals = totals;
        this.totalDuration = d;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<LedgerSessionEntry> list = this.sessions;
        // Example: 5 entries give 7 rows; a null or empty list gives 3 rows (card, header,
        // placeholder).
        return START_POSITION_SESSION_ITEMS + ((list == null || list.isEmpty()) ? 1 : this.sessions.size());
    }

    // Position 0 holds the totals row, position 1 the section header, the rest the entries.
    @Override
    public int getItemViewType(int i) {
        // Every position from 2 on shares one type. It is ROW_TYPE_EMPTY when there are no
        // entries, in which case only position 2 exists, and ROW_TYPE_LIST_ITEM otherwise.
        return i != 0 ? i != 1 ? (this.sessions == null || this.sessions.isEmpty()) ? ROW_TYPE_EMPTY : ROW_TYPE_LIST_ITEM : ROW_TYPE_HEADER : ROW_TYPE_PERIOD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The placeholder case is handled first and returns, so the entry lookup below never
        // indexes a null or empty list.
        if (i == START_POSITION_SESSION_ITEMS) {
            List<LedgerSessionEntry> list = this.sessions;
            if (list == null || list.isEmpty()) {
                ((EmptyRowViewHolder) viewHolder).message.setText(this.context.getString(this.isLoading ? R.string.message_loading_activities : R.string.message_no_activities_found));
                return;
            }
        }
        // The offset is removed before lookup: position 4 binds sessions.get(2).
        if (i >= START_POSITION_SESSION_ITEMS) {
            LedgerSessionEntry ledgerSessionEntry = this.sessions.get(i - START_POSITION_SESSION_ITEMS);
            ((SessionViewHolder) viewHolder).bind(ledgerSessionEntry);
        } else if (i == 1) {
            ((SectionHeaderViewHolder) viewHolder).title.setText(this.period);
        } else if (i == 0) {
            PeriodViewHolder periodViewHolder = (PeriodViewHolder) viewHolder;
            periodViewHolder.periodType.setText(this.period);
            TutorLedgersResponse.Totals totals = this.totals;
            // Without totals, the money fields keep whatever text the layout or a previous bind
            // left.
            if (totals != null) {
                bindTutoringAmount(periodViewHolder.tutoring, this.totalDuration, totals.getTutoringAmount());
                DateFormatter2.setCurrencyText(this.context, periodViewHolder.bonus, this.totals.getBonus());
                DateFormatter2.setCurrencyText(this.context, periodViewHolder.adjustments, this.totals.getAdjustment());
                DateFormatter2.setCurrencyText(this.context, periodViewHolder.cancellation, this.totals.getCancellation());
                DateFormatter2.setCurrencyText(this.context, periodViewHolder.amountDue, this.totals.getTotalAmount());
                // The amount due always gets the paid colour, whatever its sign.
                periodViewHolder.amountDue.setTextColor(ContextCompat.getColor(this.context, R.color.ActivityPaid));
            }
        }
    }

    /**
     * Only the four types produced by getItemViewType are requested here; any other value yields
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        if (i == ROW_TYPE_HEADER) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_section_header, viewGroup, false);
            return new SectionHeaderViewHolder(inflate);
        } else if (i == ROW_TYPE_PERIOD) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_tutor_activity, viewGroup, false);
            return new PeriodViewHolder(inflate);
        } else if (i == ROW_TYPE_LIST_ITEM) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_student_session, viewGroup, false);
            return new SessionViewHolder(inflate);
        } else if (i == ROW_TYPE_EMPTY) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_empty_table, viewGroup, false);
            return new EmptyRowViewHolder(inflate);
        } else {
            return null;
        }
    }

    /**
     * Shows one ledger or session entry. The same holder can be rebound to either kind, so bind
     * sets every text field in both branches.
     */
    public class SessionViewHolder extends RecyclerView.ViewHolder {
        public TextView sessionAmount;
        public TextView sessionDate;
        public TextView sessionDuration;
        public TextView sessionIcon;
        public TextView studentName;

        /**
         * Both "student" and "subjects" point to the name view. The entry's isLedger flag decides
         * which listener callback receives the row.
         */
        private void dispatchItemClick(LedgerSessionEntry ledgerSessionEntry, View view) {
            Map<String, View> hashMap = new HashMap<>();
            hashMap.put("student", this.studentName);
            hashMap.put("amount", this.sessionAmount);
            hashMap.put("duration", this.sessionDuration);
            hashMap.put("date", this.sessionDate);
            hashMap.put("subjects", this.studentName);
            if (ledgerSessionEntry.isLedger()) {
                TutorActivityAdapter.this.activityLogClickListener.onLedgerClick(view, ledgerSessionEntry.getTutorLedger(), hashMap);
            } else {
                TutorActivityAdapter.this.activityLogClickListener.onSessionClick(view, ledgerSessionEntry.getTutoringSession(), hashMap);
            }
        }

        public void bind(final LedgerSessionEntry ledgerSessionEntry) {
            if (ledgerSessionEntry.isLedger()) {
                TutorLedger tutorLedger = ledgerSessionEntry.getTutorLedger();
                // A ledger of type PaymentAdjustment (case-insensitive) shows the adjustment label
                // plus an optional dimmed note. Any other ledger type shows the disbursement
                // label.
                if ("PaymentAdjustment".equalsIgnoreCase(tutorLedger.getTutorLedgerableType())) {
                    if (StringHelper.isEmpty(tutorLedger.getNote())) {
                        this.studentName.setText(R.string.payment_adjustment);
                    } else {
                        String string = TutorActivityAdapter.this.context.getString(R.string.payment_adjustment);
                        // The +3 skips the " - " separator, so the span covers only the note. With
                        // a 10-character label the note runs from 13.
                        int length = string.length() + 3;
                        String note = tutorLedger.getNote();
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(TutorActivityAdapter.this.context, R.color.ListLightText));
                        SpannableString spannableString = new SpannableString(string + " - " + tutorLedger.getNote());
                        spannableString.setSpan(foregroundColorSpan, length, note.length() + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        this.studentName.setText(spannableString);
                    }
                } else {
                    this.studentName.setText(R.string.tutor_disbursement);
                }
                this.sessionIcon.setText(R.string.icon_dollar);
                this.sessionDate.setText(DateFormatUtils.format(tutorLedger.getOccurredAt(), "MMMM dd, yyyy"));
                // Durations arrive in seconds and are shown in hours: 5400 becomes 1.5.
                this.sessionDuration.setText(DateFormatter2.formatHours(TutorActivityAdapter.this.context, tutorLedger.getDuration() / 3600.0d));
                DateFormatter2.setCurrencyText(TutorActivityAdapter.this.context, this.sessionAmount, tutorLedger.getCents());
                // Only non-negative cents get the light list colour here.
                if (tutorLedger.getCents() >= 0) {
                    this.sessionAmount.setTextColor(ContextCompat.getColor(TutorActivityAdapter.this.context, R.color.ListLightText));
                }
            } else {
                TutoringSession tutoringSession = ledgerSessionEntry.getTutoringSession();
                String subjectText = TutorActivityAdapter.this.context.getString(R.string.format_subject_with, tutoringSession.getTutorRateType());
                // The +1 skips the space between subject text and student name; a 12-character
                // subject text starts the name at 13.
                int nameStart = subjectText.length() + 1;
                String displayNameStudent = TutoringSessionUtil.getDisplayNameStudent(tutoringSession);
                ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(ContextCompat.getColor(TutorActivityAdapter.this.context, R.color.ListLightText));
                SpannableString sessionText = new SpannableString(subjectText + " " + displayNameStudent);
                sessionText.setSpan(nameColorSpan, nameStart, displayNameStudent.length() + nameStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                this.sessionIcon.setText(R.string.opp_icon_clock);
                this.studentName.setText(sessionText);
                this.sessionDate.setText(DateFormatUtils.format(tutoringSession.getOccurredAt(), "MMMM dd, yyyy"));
                // Sentinel durations from InvoiceSessionActivity show a cancellation or no-show
                // label instead of hours.
                if (tutoringSession.getDuration() == InvoiceSessionActivity.ID_24_CANCELLATION) {
                    this.sessionDuration.setText(R.string.duration_24_hour_cancel);
                } else if (tutoringSession.getDuration() == InvoiceSessionActivity.ID_NO_SHOW) {
                    this.sessionDuration.setText(R.string.duration_no_show);
                } else {
                    this.sessionDuration.setText(DateFormatter2.formatHours(TutorActivityAdapter.this.context, tutoringSession.getDuration() / 3600.0d));
                }
                DateFormatter2.setCurrencyText(TutorActivityAdapter.this.context, this.sessionAmount, tutoringSession.getTotal());
            }
            // A new listener is set on every bind so a recycled holder reports the entry it
            // currently shows.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionViewHolder.this.dispatchItemClick(ledgerSessionEntry, view);
                }
            });
        }

        /**
         * Views are looked up once per holder. The icon view uses the font-awesome typeface so the
         * icon string resources render as glyphs.
         */
        public SessionViewHolder(View view) {
            super(view);
            this.sessionIcon = (TextView) view.findViewById(R.id.session_icon);
            this.sessionIcon.setTypeface(FontCache.loadTypeface(view.getContext(), "fontawesome-webfont"));
            this.studentName = (TextView) view.findViewById(R.id.student_name);
            this.sessionDate = (TextView) view.findViewById(R.id.date);
            this.sessionDuration = (TextView) view.findViewById(R.id.duration);
            this.sessionAmount = (TextView) view.findViewById(R.id.amount);
        }
    }

    /**
     * Holds the totals card at position 0. Its click handlers are set once in the constructor,
     * since they do not depend on bound data.
     */
    public class PeriodViewHolder extends RecyclerView.ViewHolder {
        public TextView adjustments;
        public TextView amountDue;
        public TextView bonus;
        public TextView cancellation;
        public Button invoiceButton;
        public TextView periodType;
        public View periodZone;
        public TextView tutoring;

        public PeriodViewHolder(View view) {
            super(view);
            this.periodType = (TextView) view.findViewById(R.id.period_type);
            this.invoiceButton = (Button) view.findViewById(R.id.invoice_session);
            // Visibility is fixed when the holder is created and is not updated by later binds.
            this.invoiceButton.setVisibility(TutorActivityAdapter.this.allowNewInvoice ? View.VISIBLE : View.GONE);
            this.periodZone = view.findViewById(R.id.period_zone);
            this.tutoring = (TextView) view.findViewById(R.id.tutoring_value);
            this.bonus = (TextView) view.findViewById(R.id.bonus_value);
            this.cancellation = (TextView) view.findViewById(R.id.cancel_value);
            this.adjustments = (TextView) view.findViewById(R.id.adjust_value);
            this.amountDue = (TextView) view.findViewById(R.id.due_value);
            this.invoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    PeriodViewHolder.this.onInvoiceClick(clickedView);
                }
            });
            this.periodZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    PeriodViewHolder.this.onPeriodZoneClick(clickedView);
                }
            });
        }

        private void onInvoiceClick(View view) {
            TutorActivityAdapter.this.activityLogClickListener.onInvoiceButtonClick(view);
        }

        private void onPeriodZoneClick(View view) {
            // The listener receives the periodType TextView, not the tapped zone view.
            TutorActivityAdapter.this.activityLogClickListener.onPeriodTypeClick(this.periodType);
        }
    }
}
