/*
 * Shows a recommendation prompt with ten number buttons, a never choice and a not-now choice. Each
 * choice becomes an event object carrying this activity, dispatched through the injected
 * ActionDispatcher. The click and back handlers here do not finish the activity; what follows
 * depends on the handlers of NumberAction, NeverAction and NotNowAction. Analytics events are
 * logged for the number, not-now, back and home choices, but not for never.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.ActionDispatcher;
import unnamed.AnalyticsEvent;
import unnamed.BaseEvent;
import unnamed.ContextColors;
import unnamed.StringUtils;

public class RecommendActivity extends VTActivity {

    /**
     * Injected in onCreate; it must be set before any click handler runs.
     */
    public ActionDispatcher dispatcher;

    @BindView
    TextView recommendLabelTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setScreen(AnalyticsEvent.Screen.Recommend);
        super.onCreate(savedInstanceState);
        setContentView(2131558455);
        TutoringToolsApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);
        // Both placeholders get StyleSpan(3), which is Typeface.BOLD_ITALIC, and the same color
        // resource.
        SpannableString spannableString = StringUtils.applySpans(getString(2131886716), new StringUtils.SpanReplacement[]{
                new StringUtils.SpanReplacement("%1$s", getString(2131886907), new StyleSpan(3), new ForegroundColorSpan(ContextColors.getColor(this, 2131099781))), new StringUtils.SpanReplacement("%2$s", getString(2131886908), new StyleSpan(3), new ForegroundColorSpan(ContextColors.getColor(this, 2131099781)))
        });
        recommendLabelTextView.setText(spannableString);
        if (c() != null) {
            c().a(true);
            c().d(true);
        }
    }

    @OnClick
    public void onNotNowClicked() {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.Recommend)
                .setAction(AnalyticsEvent.Action.Selected)
                .setStatus(AnalyticsEvent.EventStatus.Cancelled)
                .putParam(AnalyticsEvent.AnalyticsParam.Value, "Not Now Button")
                .build());
        dispatcher.dispatch(new NotNowAction(this));
    }

    @OnClick
    public void onNeverClicked() {
        dispatcher.dispatch(new NeverAction(this));
    }

    /**
     * Does not call super, so the back key alone does not close the screen; it is logged as "Back
     * Button" and dispatched like Not Now.
     */
    @Override
    public void onBackPressed() {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.Recommend)
                .setAction(AnalyticsEvent.Action.Selected)
                .setStatus(AnalyticsEvent.EventStatus.Cancelled)
                .putParam(AnalyticsEvent.AnalyticsParam.Value, "Back Button")
                .build());
        dispatcher.dispatch(new NotNowAction(this));
    }

    /**
     * The number is parsed from the pressed button's label: a label of "7" logs 7 and dispatches
     * NumberAction with 7, while a non-numeric label makes parseInt throw NumberFormatException.
     */
    @OnClick({2131362052, 2131362054, 2131362055, 2131362056, 2131362057, 2131362058, 2131362059, 2131362060, 2131362061, 2131362053})
    void onNumberClicked(View view) {
        int number = Integer.parseInt(((TextView) view).getText().toString());
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.Recommend)
                .setAction(AnalyticsEvent.Action.Selected)
                .setStatus(AnalyticsEvent.EventStatus.Success)
                .putParam(AnalyticsEvent.AnalyticsParam.Value, number)
                .build());
        dispatcher.dispatch(new NumberAction(this, number));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    /**
     * The matching item is logged as a cancelled "Home Button", but unlike back no NotNowAction is
     * dispatched; super handles the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0x102002c) {
            analyticsTracker.track(new AnalyticsEvent.Builder()
                    .setScreen(AnalyticsEvent.Screen.Recommend)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setStatus(AnalyticsEvent.EventStatus.Cancelled)
                    .putParam(AnalyticsEvent.AnalyticsParam.Value, "Home Button")
                    .build());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-static inner class, so besides the activity field it holds an implicit reference to the
     * enclosing activity; number is the parsed button label.
     */
    public class NumberAction extends BaseEvent {

        public int number;
        public RecommendActivity activity;

        public NumberAction(RecommendActivity activity, int number) {
            this.activity = activity;
            this.number = number;
        }
    }

    /**
     * Dispatched without any analytics event.
     */
    public class NeverAction extends BaseEvent {

        public RecommendActivity activity;

        public NeverAction(RecommendActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Sent for both the Not Now button and the back key.
     */
    public class NotNowAction extends BaseEvent {

        public RecommendActivity activity;

        public NotNowAction(RecommendActivity activity) {
            this.activity = activity;
        }
    }

}
