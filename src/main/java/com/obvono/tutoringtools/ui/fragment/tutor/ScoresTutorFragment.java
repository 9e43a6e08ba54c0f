/*
 * Shows the tutor's test scores as a profile settings page. On view creation it tracks a view
 * event, binds the list and empty-text views, injects services, registers on the bus, shows
 * progress and requests scores from the tutor service. The reply comes through one of two bus
 * handlers. Both hide the progress, then either fill the list or report the error. As a settings
 * page it has nothing to save and reports no changes.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.Score;
import com.obvono.common.ui.view.ListViewAutoExpand;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.adapter.TutorScoreAdapter;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogUtils;
import unnamed.TutorMeService;
import javax.inject.Inject;
import unnamed.AppEventBus;
import unnamed.BusSubscriber;
import unnamed.BaseFragment;
import unnamed.ProfileSettingsPage;

/**
 * Displays the tutor's Scores.
 */
public class ScoresTutorFragment extends BaseFragment implements BusSubscriber, ProfileSettingsPage {

    @Inject public TutorMeService tutorMeService;
    @Inject public AppEventBus eventBus;

    @BindView(R.id.score_list) public ListViewAutoExpand listView;
    @BindView(R.id.empty) public TextView emptyText;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                        .setCategory(AnalyticsEvent.AnalyticsCategory.TutorTestScores)
                        .setAction(AnalyticsEvent.Action.View)
                        .build()
        );

        View rootView = inflater.inflate(R.layout.fragment_profile_tutor_scores, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The list shows this text while it has no adapter or no rows, so it stays visible until
        // scores arrive.
        listView.setEmptyView(emptyText);

        // Injection comes after binding but before the bus and the service are used.
        TutoringToolsApplication.getComponent().inject(this);

        // Registered before the request so the result handlers are subscribed when a reply is
        // posted.
        eventBus.register(this);

        showProgress(R.string.progress_loading);

        tutorMeService.requestScores(this);
        // Keeps the soft keyboard hidden while this page shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        eventBus.unregister(this);

        super.onDestroyView();
    }

    @Override
    public boolean handleSave() {
        // Always reports success, since this page edits nothing.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TutorMeService.ScoresResultEvent event) {

        hideProgress();

        List<Score> scores = event.scores;
        // A null list and an empty list are handled alike: no adapter is set, and the no-scores
        // message goes into the empty view.
        if (scores == null || scores.isEmpty()) {
            emptyText.setText(R.string.message_no_scores_found);
        } else {
            TutorScoreAdapter adapter = new TutorScoreAdapter(getContext(), R.layout.row_tutor_score, event.scores);
            listView.setAdapter(adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError event) {

        hideProgress();

        // An unauthorized error goes to the activity's unauthorized handler. Any other error shows
        // its message in an alert titled for tutor scores.
        if (event.isUnauthorized()) {
            MainActivity.showUnauthorizedError(getActivity());
        } else {
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_scores), event.message);
        }
    }

    @Override
    public List<String> getChangeList() {
        // No changed settings, consistent with handleSave having nothing to do.
        return Collections.emptyList();
    }
}
