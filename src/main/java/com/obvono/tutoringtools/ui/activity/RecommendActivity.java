/*
 * Shows a recommend prompt made of a styled label, ten numbered buttons, and Not Now and Never
 * buttons. Each choice becomes an event object that carries this activity and is posted on the
 * injected EventBus. Analytics are tracked for Not Now, the numbers, back and home, but not for
 * Never. Back does not close the screen itself; it posts the same cancel event as Not Now.
 */
package com.obvono.tutoringtools.ui.activity;

import android.graphics.Typeface;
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

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.BaseEvent;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.StringUtils;

public class RecommendActivity extends VTActivity
{

    /**
     * Filled in by the app component injection in onCreate. Every click handler posts through it,
     * so it must be set before any click arrives.
     */
    @Inject
    public EventBus eventBus;

    @BindView(R.id.label_recommend)
    public TextView recommendLabelTextView;

    @OnClick(R.id.button_not_now)
    public void onNotNowClicked()
    {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.Recommend)
                                   .setAction(AnalyticsEvent.Action.Selected)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                                   .addProperty(AnalyticsEvent.AnalyticsLabel.Value, "Not Now Button")
                                   .build());
        // Not Now and back post the same CancelRecommendEvent type; only the Value label in the
        // tracked event tells them apart.
        eventBus.post(new CancelRecommendEvent(this));
    }

    @OnClick(R.id.button_never)
    public void onNeverClicked()
    {
        // Never posts its event without tracking an analytics event, unlike the other choices.
        eventBus.post(new NeverRecommendEvent(this));
    }

    @OnClick({R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_10})
    public void onNumberClicked(View view)
    {
        // The score comes from the clicked button's text, so a button labelled "7" yields 7. Every
        // bound button's text must parse as an integer, or parseInt throws NumberFormatException.
        int score = Integer.parseInt(((TextView) view).getText().toString());
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.Recommend)
                                   .setAction(AnalyticsEvent.Action.Selected)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                                   .addIntProperty(AnalyticsEvent.AnalyticsLabel.Value, score)
                                   .build());
        // Posted after tracking, with the parsed score copied into the event.
        eventBus.post(new ScoreRecommendEvent(this, score));
    }

    @Override
    public void onBackPressed()
    {
        // Does not call super.onBackPressed, so the activity is not finished here. It records the
        // cancel with the Back Button value and posts CancelRecommendEvent.
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.Recommend)
                                   .setAction(AnalyticsEvent.Action.Selected)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                                   .addProperty(AnalyticsEvent.AnalyticsLabel.Value, "Back Button")
                                   .build());
        eventBus.post(new CancelRecommendEvent(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, so the category is already assigned while the base onCreate
        // runs.
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.Recommend);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Injection comes before bind and before any click, so eventBus is non-null whenever a
        // handler runs.
        TutoringToolsApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);

        // Replaces the %1$s and %2$s placeholders of the format string with two literal strings.
        // Each is paired with a bold-italic StyleSpan and a ListLightText ForegroundColorSpan.
        SpannableString label = StringUtils.formatSpannable(getString(R.string.format_label_likely_recommend),
                                              new StringUtils.SpanReplacement("%1$s", getString(R.string.label_literal_recommend), new StyleSpan(Typeface.BOLD_ITALIC), new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ListLightText))),
                                              new StringUtils.SpanReplacement("%2$s", getString(R.string.label_literal_varsity_tutors), new StyleSpan(Typeface.BOLD_ITALIC), new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ListLightText))));
        recommendLabelTextView.setText(label);

        // Enables the up arrow; its click reaches onOptionsItemSelected with android.R.id.home.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No options menu on this screen
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home only adds tracking with the Home Button value; the item is then left to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
        {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                       .setCategory(AnalyticsEvent.AnalyticsCategory.Recommend)
                                       .setAction(AnalyticsEvent.Action.Selected)
                                       .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                                       .addProperty(AnalyticsEvent.AnalyticsLabel.Value, "Home Button")
                                       .build());
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- Utility Classes ----

    public class CancelRecommendEvent extends BaseEvent
    {
        /**
         * Each event class is an inner class, so an instance also holds an implicit reference to
         * the enclosing activity besides this explicit field.
         */
        public RecommendActivity recommendActivity;

        public CancelRecommendEvent(RecommendActivity recommendActivity)
        {
            this.recommendActivity = recommendActivity;
        }
    }

    public class ScoreRecommendEvent extends BaseEvent
    {
        public RecommendActivity recommendActivity;
        /**
         * Integer parsed from the clicked number button's label.
         */
        public int score;

        public ScoreRecommendEvent(RecommendActivity recommendActivity, int score)
        {
            this.recommendActivity = recommendActivity;
            this.score = score;
        }
    }

    public class NeverRecommendEvent extends BaseEvent
    {
        public RecommendActivity recommendActivity;

        public NeverRecommendEvent(RecommendActivity recommendActivity)
        {
            this.recommendActivity = recommendActivity;
        }
    }
}
