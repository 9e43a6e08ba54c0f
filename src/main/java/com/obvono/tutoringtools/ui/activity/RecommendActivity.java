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

import unnamed.BaseActivityComponent;
import androidx.core.content.ContextCompat;
import unnamed.EventBus;
import unnamed.Inject;
import unnamed.StringUtils;

public class RecommendActivity extends VTActivity
{

    @Inject
    public EventBus eventBus;

    @BindView(R.id.label_recommend)
    public TextView recommendLabelTextView;

    @OnClick
    public void onNotNowClicked()
    {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.Recommend)
                                   .setAction(AnalyticsEvent.Action.Selected)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                                   .addProperty(AnalyticsEvent.AnalyticsLabel.Value, "Not Now Button")
                                   .build());
        eventBus.post(new CancelRecommendEvent(this));
    }

    @OnClick
    public void onNeverClicked()
    {
        eventBus.post(new NeverRecommendEvent(this));
    }

    @OnClick
    public void onNumberClicked(View view)
    {
        int score = Integer.parseInt(((TextView) view).getText().toString());
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                                   .setCategory(AnalyticsEvent.AnalyticsCategory.Recommend)
                                   .setAction(AnalyticsEvent.Action.Selected)
                                   .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                                   .addIntProperty(AnalyticsEvent.AnalyticsLabel.Value, score)
                                   .build());
        eventBus.post(new ScoreRecommendEvent(this, score));
    }

    @Override
    public void onBackPressed()
    {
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
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.Recommend);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        TutoringToolsApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);

        SpannableString label = StringUtils.formatSpannable(getString(R.string.format_label_likely_recommend),
                                              new StringUtils.SpanReplacement("%1$s", getString(R.string.label_literal_recommend), new StyleSpan(Typeface.BOLD_ITALIC), new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ListLightText))),
                                              new StringUtils.SpanReplacement("%2$s", getString(R.string.label_literal_varsity_tutors), new StyleSpan(Typeface.BOLD_ITALIC), new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ListLightText))));
        recommendLabelTextView.setText(label);

        if (t1() != null)
        {
            t1().w(true);
            t1().C(true);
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

    public class CancelRecommendEvent extends BaseActivityComponent
    {
        public RecommendActivity recommendActivity;

        public CancelRecommendEvent(RecommendActivity recommendActivity)
        {
            this.recommendActivity = recommendActivity;
        }
    }

    public class ScoreRecommendEvent extends BaseActivityComponent
    {
        public RecommendActivity recommendActivity;
        public int score;

        public ScoreRecommendEvent(RecommendActivity recommendActivity, int score)
        {
            this.recommendActivity = recommendActivity;
            this.score = score;
        }
    }

    public class NeverRecommendEvent extends BaseActivityComponent
    {
        public RecommendActivity recommendActivity;

        public NeverRecommendEvent(RecommendActivity recommendActivity)
        {
            this.recommendActivity = recommendActivity;
        }
    }
}
