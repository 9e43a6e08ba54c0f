/*
 * Builds a dashboard list with a fixed head of three rows: a balance section header, the balance
 * row and a tutors section header. After the head comes either one empty-state row, or one row per
 * tutor followed by a trailing request-tutor row. getItemCount, getItemViewType and
 * onBindViewHolder all derive the row kind from the position and from isTutorListEmpty, so the
 * three must change together. Each holder forwards its clicks to the single TutorItemListener, and
 * reads adapter state such as the balance text, the loading flag and a pending balance expansion
 * when it binds.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.Tutor;
import com.obvono.common.data.WebScreenConfig;
import com.obvono.common.data.util.TutorUtil;
import com.obvono.common.ui.view.ListViewAutoExpand;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import java.util.List;

public class TutorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The row-type constants also serve as fixed positions and counts elsewhere: 0 and 2 are
     * header positions, 1 is the balance position and one extra row in the count, and 3 is the
     * first position after the head.
     */
    private static final int ROW_TYPE_BALANCE = 1;
    private static final int ROW_TYPE_EMPTY = 4;
    private static final int ROW_TYPE_HEADER = 0;
    private static final int ROW_TYPE_LIST_ITEM = 2;
    private static final int ROW_TYPE_REQUEST_TUTOR = 3;
    private static final int START_POSITION_TUTOR_ITEMS = 3;
    /**
     * When true, setTutors discards any list passed in, forcing the empty-state layout.
     */
    public static boolean debugTestingNoTutorScenario = false;
    private String balanceValue;
    /**
     * Set when the balance row is bound, so expandBalance can reach its views from outside the
     * list.
     */
    private BalanceViewHolder balanceViewHolder;
    private Context context;
    private final ImageLoader imageLoadingService;
    private final TutorItemListener dashboardClickListener;
    /**
     * A non-null config shows the request-tutor row and button; null hides them.
     */
    private WebScreenConfig requestTutorWebScreenConfig;
    /**
     * The icons are static: they are built once from the first adapter's context, then shared by
     * every instance and every tutor row.
     */
    private static Drawable profileImage;
    private static Drawable contactImage;
    private int roundRadius;
    private int roundMargin;
    private List<Tutor> tutors;
    private boolean showTutorSection = true;
    /**
     * Starts true, so the empty-state row shows its loading zone until setLoading(false) is called
     * and the row is bound again.
     */
    private boolean isLoading = true;
    /**
     * Records an expansion request made before the balance row exists; BalanceViewHolder.bind
     * consumes it.
     */
    private boolean expandBalanceWhenReady = false;

    public interface TutorItemListener {
        /**
         * Receives every click from the rows. The balance call also gets the expand button,
         * loading zone and balance list, so the receiver can act on those views.
         */
        void onBalanceClick(View view, SvgImageView svgImageView, LinearLayout linearLayout, ListViewAutoExpand listViewAutoExpand);

        void onContactTutorClick(View view, Tutor tutor);

        void onInstantTutoringClick(View view);

        void onOrderHoursClick(View view);

        void onRequestTutorClick(View view, boolean z);

        void onCallVtClick(View view);

        void onTutorImageClick(View view, Tutor tutor);

        void onTutorItemClick(View view, Tutor tutor, ImageView imageView, TextView textView);
    }

    public TutorListAdapter(Context context, ImageLoader imageLoadingService, List<Tutor> tutors, boolean showTutorSection, WebScreenConfig requestTutorWebScreenConfig, TutorItemListener dashboardClickListener) {
        this.context = context;
        this.imageLoadingService = imageLoadingService;
        this.tutors = tutors;
        this.showTutorSection = showTutorSection;
        this.requestTutorWebScreenConfig = requestTutorWebScreenConfig;
        this.dashboardClickListener = dashboardClickListener;
        // Only the first construction in the process builds the icons; later adapters reuse them
        // even with a different context.
        if (profileImage == null) {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.tutor_button_text_size);
            profileImage = ImageUtils.createTextDrawable(context, "\uf007", "fontawesome-webfont", dimensionPixelSize, ContextCompat.getColor(context, R.color.LightButton));
            contactImage = ImageUtils.createTextDrawable(context, "\uf086", "fontawesome-webfont", dimensionPixelSize, ContextCompat.getColor(context, R.color.LightButton));
        }
        // The corner radius and margin read here are passed to every tutor image load.
        roundRadius = context.getResources().getInteger(R.integer.round_image_radius);
        roundMargin = context.getResources().getInteger(R.integer.round_image_margin);
    }

    /**
     * True when the tutor section is hidden, even if tutors are present, as well as when the list
     * is null or empty. In all these cases position 3 is the single empty-state row.
     */
    public final boolean isTutorListEmpty() {
        return !showTutorSection || tutors == null || tutors.isEmpty();
    }

    public final boolean hasRequestTutorWebScreenConfig() {
        return requestTutorWebScreenConfig != null;
    }

    public void setBalanceValue(String balanceValue) {
        // The refresh rebinds the balance row, which formats the new value.
        this.balanceValue = balanceValue;
        notifyDataSetChanged();
    }

    /**
     * If the balance holder and listener both exist, fires the balance click at once and clears
     * the pending flag. Otherwise the flag stays set, and the next bind of the balance row fires
     * the click.
     */
    public void expandBalance() {
        expandBalanceWhenReady = true;
        if (!(balanceViewHolder == null || dashboardClickListener == null)) {
            expandBalanceWhenReady = false;
            dashboardClickListener.onBalanceClick(balanceViewHolder.itemView, balanceViewHolder.expandButton, balanceViewHolder.loadingZone, balanceViewHolder.listBalances);
        }
    }

    /**
     * No change notification is sent, so the empty-state row shows the new state only on its next
     * bind.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setTutors(List<Tutor> tutors) {
        if (debugTestingNoTutorScenario) {
            tutors = null;
        }
        this.tutors = tutors;
        // A full refresh is needed because the tutor count changes the number of rows and the
        // position of the request row.
        notifyDataSetChanged();
    }

    public int getItemCount() {
        // An empty list gives 1 + 3 = 4 rows, at positions 0 to 3. Five tutors give 5 + 1 + 3 = 9
        // rows: tutors at 3 to 7 and the request row at 8.
        return (isTutorListEmpty() ? ROW_TYPE_BALANCE : tutors.size() + ROW_TYPE_BALANCE) + START_POSITION_TUTOR_ITEMS;
    }

    public int getItemViewType(int position) {
        // Positions 0 and 2 fall through to the header type and 1 is the balance row; from 3 on,
        // the type depends on the list.
        if (position != 0) {
            if (position == ROW_TYPE_BALANCE) {
                return ROW_TYPE_BALANCE;
            }
            if (position != ROW_TYPE_LIST_ITEM) {
                if (isTutorListEmpty()) {
                    return ROW_TYPE_EMPTY;
                }
                // With three tutors, positions 3 to 5 give indexes 0 to 2 and are list items, and
                // position 6 gives index 3, which is the request row.
                if (position - START_POSITION_TUTOR_ITEMS < tutors.size()) {
                    return ROW_TYPE_LIST_ITEM;
                }
                return ROW_TYPE_REQUEST_TUTOR;
            }
        }
        return ROW_TYPE_HEADER;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty case must be checked first, since position 3 would otherwise enter the tutor
        // branch holding an empty-state holder.
        if (position == START_POSITION_TUTOR_ITEMS && isTutorListEmpty()) {
            ((EmptyTutorListViewHolder) holder).bindState(isLoading);
        } else if (position >= START_POSITION_TUTOR_ITEMS) {
            int tutorIndex = position - START_POSITION_TUTOR_ITEMS;
            // Any index past the end of the list is the trailing request row.
            if (tutors == null || tutorIndex >= tutors.size()) {
                ((RequestTutorViewHolder) holder).bindState();
                return;
            }
            Tutor tutor = tutors.get(tutorIndex);
            TutorViewHolder derivedHolder = (TutorViewHolder) holder;
            derivedHolder.tutorName.setText(TutorUtil.getDisplayName(tutor));
            imageLoadingService.loadIntoImageView(derivedHolder.tutorImage, tutor.getProfilePath(), R.drawable.missing_tutor, roundRadius, roundMargin);
            // Listeners are attached again on every bind; otherwise a recycled holder would report
            // clicks for the tutor it showed before.
            derivedHolder.bind(tutor);
        } else if (position == 0 || position == ROW_TYPE_LIST_ITEM) {
            SectionHeaderViewHolder rowHeaderViewHolder = (SectionHeaderViewHolder) holder;
            String text = "";
            if (position == 0) {
                text = context.getString(R.string.account_balance);
            } else if (showTutorSection) {
                text = context.getString(R.string.account_your_tutors);
            }
            rowHeaderViewHolder.title.setText(text);
        } else if (position == ROW_TYPE_BALANCE) {
            // Keeping the most recently bound balance holder lets expandBalance and
            // onBalanceExpand act on it later.
            balanceViewHolder = (BalanceViewHolder) holder;
            balanceViewHolder.bind();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROW_TYPE_HEADER) {
            return new SectionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_header, parent, false));
        } else if (viewType == ROW_TYPE_BALANCE) {
            return new BalanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_balance, parent, false));
        } else {
            if (viewType == ROW_TYPE_LIST_ITEM) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tutor_dashboard, parent, false);
                return new TutorViewHolder(itemView);
            } else if (viewType == ROW_TYPE_EMPTY) {
                return new EmptyTutorListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty_table_tutor_list, parent, false));
            } else {
                if (viewType != ROW_TYPE_REQUEST_TUTOR) {
                    // An unknown view type yields no holder.
                    return null;
                }
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_request_tutor, parent, false);
                // The row is hidden when no request config
                // exists, and this is decided only when the holder is created.
                itemView.setVisibility(hasRequestTutorWebScreenConfig() ? View.VISIBLE : View.GONE);
                return new RequestTutorViewHolder(itemView);
            }
        }
    }

    public class BalanceViewHolder extends RecyclerView.ViewHolder {
        public SvgImageView expandButton;
        public TextView hours;
        public LinearLayout loadingZone;
        public ListViewAutoExpand listBalances;
        public Button orderHoursButton;
        public View balanceZone;

        /**
         * Reads the views from the adapter's stored balance holder rather than from this one. It
         * passes a null view because it runs from a posted task, not from a click.
         */
        private void onBalanceExpand() {
            TutorListAdapter.this.dashboardClickListener.onBalanceClick((View) null, TutorListAdapter.this.balanceViewHolder.expandButton, TutorListAdapter.this.balanceViewHolder.loadingZone, TutorListAdapter.this.balanceViewHolder.listBalances);
        }

        private void onOrderHoursClick(View view) {
            TutorListAdapter.this.dashboardClickListener.onOrderHoursClick(view);
        }

        private void onBalanceZoneClick(View view) {
            TutorListAdapter.this.dashboardClickListener.onBalanceClick(view, expandButton, loadingZone, listBalances);
        }

        public BalanceViewHolder(View itemView) {
            super(itemView);
            hours = (TextView) itemView.findViewById(R.id.balance_hours);
            orderHoursButton = (Button) itemView.findViewById(R.id.order_hours);
            expandButton = (SvgImageView) itemView.findViewById(R.id.expand_balance);
            loadingZone = (LinearLayout) itemView.findViewById(R.id.loading_zone);
            listBalances = (ListViewAutoExpand) itemView.findViewById(R.id.list_balances);
            balanceZone = itemView.findViewById(R.id.balance_zone);
            orderHoursButton.setOnClickListener((view)->{TutorListAdapter.BalanceViewHolder.this.onOrderHoursClick(view);});
            balanceZone.setOnClickListener((view)->TutorListAdapter.BalanceViewHolder.this.onBalanceZoneClick(view));
        }

        /**
         * Shows the balance text, then consumes any pending expansion request.
         */
        public void bind() {
            hours.setText(StringUtils.formatHours(balanceValue));
            if (expandBalanceWhenReady && dashboardClickListener != null) {
                expandBalanceWhenReady = false;
                // The expansion is posted to the view's message queue, so it runs after the
                // current bind has finished instead of inside it.
                hours.post( ()->{TutorListAdapter.BalanceViewHolder.this.onBalanceExpand();});
            }
        }
    }

    public class TutorViewHolder extends RecyclerView.ViewHolder {
        public ImageView tutorImage;
        public TextView tutorName;
        public Button viewProfile;
        public Button contactTutor;

        private void onTutorImageClick(Tutor tutor, View view) {
            dashboardClickListener.onTutorImageClick(view, tutor);
        }

        private void onViewProfileClick(Tutor tutor, View view) {
            dashboardClickListener.onTutorItemClick(view, tutor, tutorImage, tutorName);
        }

        private void onContactTutorClick(Tutor tutor, View view) {
            dashboardClickListener.onContactTutorClick(view, tutor);
        }

        public TutorViewHolder(View itemView) {
            super(itemView);
            tutorImage = (ImageView) itemView.findViewById(R.id.tutor_image);
            tutorName = (TextView) itemView.findViewById(R.id.tutor_name);
            viewProfile = (Button) itemView.findViewById(R.id.view_button);
            contactTutor = (Button) itemView.findViewById(R.id.contact_button);
            // The shared icons go on the left of both buttons. setCompoundDrawables draws them at
            // their existing bounds rather than measuring them.
            viewProfile.setCompoundDrawables(profileImage, null, null, null);
            contactTutor.setCompoundDrawables(contactImage, null, null, null);
        }

        public void bind(Tutor data) {
            tutorImage.setOnClickListener((view)->TutorViewHolder.this.onTutorImageClick(data, view));
            viewProfile.setOnClickListener((view)->TutorViewHolder.this.onViewProfileClick(data, view));
            contactTutor.setOnClickListener((view)->TutorViewHolder.this.onContactTutorClick(data, view));
        }
    }

    public class RequestTutorViewHolder extends RecyclerView.ViewHolder {
        public Button requestTutorButton;

        public RequestTutorViewHolder(View itemView) {
            super(itemView);
            requestTutorButton = (Button) itemView.findViewById(R.id.btn_empty_tutor_call_to_action);
        }

        private void onRequestClick(View view) {
            // Passes true when the user already has tutors, matching the button label chosen in
            // bindState.
            dashboardClickListener.onRequestTutorClick(view, !TutorListAdapter.this.isTutorListEmpty());
        }

        public void bindState() {
            // An empty list gives the plain request label; otherwise the button shows the
            // request-new-tutor label.
            requestTutorButton.setText(TutorListAdapter.this.isTutorListEmpty() ? TutorListAdapter.this.context.getString(R.string.button_request_tutor) : TutorListAdapter.this.context.getString(R.string.button_request_new_tutor));
            requestTutorButton.setOnClickListener((view)->RequestTutorViewHolder.this.onRequestClick(view));
        }
    }

    public class EmptyTutorListViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyMessageTextView;
        public Button requestTutorButton;
        public Button callVtButton;
        public Button instantButton;
        public View ctaSeperator;
        public RelativeLayout emptyTutorListWrapper;
        public TextView labelInstantTextView;
        public View loadingZoneView;
        public View loadedZoneView;

        private void onInstantTutoringClick(View view) {
            TutorListAdapter.this.dashboardClickListener.onInstantTutoringClick(view);
        }

        private void onCallVtClick(View view) {
            TutorListAdapter.this.dashboardClickListener.onCallVtClick(view);
        }

        private void onRequestTutorClick(View view) {
            // Uses the same flag rule as the request row: true only when tutors are present and
            // shown.
            TutorListAdapter.this.dashboardClickListener.onRequestTutorClick(view, !TutorListAdapter.this.isTutorListEmpty());
        }

        public EmptyTutorListViewHolder(View itemView) {
            super(itemView);
            emptyTutorListWrapper = (RelativeLayout) itemView.findViewById(R.id.empty_table_tutor_list_wrapper);
            emptyMessageTextView = (TextView) itemView.findViewById(R.id.empty_message);
            labelInstantTextView = (TextView) itemView.findViewById(R.id.label_instant);
            callVtButton = (Button) itemView.findViewById(R.id.btn_empty_tutor_call_vt);
            requestTutorButton = (Button) itemView.findViewById(R.id.btn_empty_tutor_request_tutor);
            instantButton = (Button) itemView.findViewById(R.id.btn_instant_tutoring);
            loadingZoneView = itemView.findViewById(R.id.loading_zone);
            loadedZoneView = itemView.findViewById(R.id.loaded_zone);
            ctaSeperator = itemView.findViewById(R.id.textview_cta_seperator);
        }

        public void bindState(boolean loading) {
            // While loading, only the loading zone is shown and nothing else in the row is
            // touched.
            if (loading) {
                loadingZoneView.setVisibility(View.VISIBLE);
                loadedZoneView.setVisibility(View.GONE);
                return;
            }
            loadingZoneView.setVisibility(View.GONE);
            loadedZoneView.setVisibility(View.VISIBLE);
            // With the tutor section hidden, the loaded zone is shown but its empty-list content
            // is hidden, and no text or listeners are set.
            if (!TutorListAdapter.this.showTutorSection) {
                emptyTutorListWrapper.setVisibility(View.GONE);
                return;
            }
            emptyTutorListWrapper.setVisibility(View.VISIBLE);
            // Builds the instant-tutoring label by placing the literal text at %1$s in the format
            // string, with a colour span applied to it.
            StringUtils.SpanArgument label = new StringUtils.SpanArgument("%1$s", TutorListAdapter.this.context.getString(R.string.message_instant_tutoring_literal), new ForegroundColorSpan(ContextCompat.getColor(TutorListAdapter.this.context, R.color.ListLightText)));
            labelInstantTextView.setText(StringUtils.formatWithSpans(TutorListAdapter.this.context.getString(R.string.format_message_get_instant), label));
            // With a request config, the message fills two placeholders: the request label at %1$s
            // and the call text at %2$s. Without one, a shorter format takes only the call text at
            // %1$s, and the request button and separator are hidden.
            if (TutorListAdapter.this.hasRequestTutorWebScreenConfig()) {
                ctaSeperator.setVisibility(View.VISIBLE);
                requestTutorButton.setVisibility(View.VISIBLE);
                emptyMessageTextView.setText(StringUtils.formatWithSpans(TutorListAdapter.this.context.getString(R.string.format_message_empty_tutor_list), new StringUtils.SpanArgument("%1$s", TutorListAdapter.this.context.getString(R.string.button_request_tutor), new ForegroundColorSpan(ContextCompat.getColor(TutorListAdapter.this.context, R.color.ListLightText))), new StringUtils.SpanArgument("%2$s", TutorListAdapter.this.context.getString(R.string.message_call_vt), new ForegroundColorSpan(ContextCompat.getColor(TutorListAdapter.this.context, R.color.ListLightText)))));
            } else {
                ctaSeperator.setVisibility(View.GONE);
                requestTutorButton.setVisibility(View.GONE);
                emptyMessageTextView.setText(StringUtils.formatWithSpans(TutorListAdapter.this.context.getString(R.string.format_message_empty_tutor_list_no_request), new StringUtils.SpanArgument("%1$s", TutorListAdapter.this.context.getString(R.string.message_call_vt), new ForegroundColorSpan(ContextCompat.getColor(TutorListAdapter.this.context, R.color.ListLightText)))));
            }
            // Listeners are set on every loaded bind, including on a request button that is
            // hidden.
            requestTutorButton.setOnClickListener((view) -> onRequestTutorClick(view));
            callVtButton.setOnClickListener( (view) -> onCallVtClick(view));
            instantButton.setOnClickListener( (view) ->onInstantTutoringClick(view));
        }
    }
}
