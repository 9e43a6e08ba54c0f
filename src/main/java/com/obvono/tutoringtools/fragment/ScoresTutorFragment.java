/*
 * Shows the tutor's test scores in an auto-expanding list, with a text view standing in when there
 * are none. onCreateView tracks a view analytics event, binds and injects, registers on the bus
 * and asks the SettingsSaveManager to load the scores. The results return on the main thread as a
 * TutorScoresEvent or a TutorScoresErrorEvent, and both handlers hide the loading indicator. The
 * fragment always allows back navigation and reports no filter tags.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.control.ListViewAutoExpand;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.adapter.TutorScoreAdapter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.SettingsSaveManager;
import unnamed.UnsavedChangesGuard;

public class ScoresTutorFragment extends BaseFragment implements CallRequester, UnsavedChangesGuard {

    @Inject public EventBus eventBus;
    @Inject public SettingsSaveManager scoresPresenter;

    private Unbinder unbinder;

    @BindView TextView emptyText;

    @BindView
    ListViewAutoExpand listView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorTestScores).action(AnalyticsEvent.Action.View).build());
        View view = inflater.inflate(2131558608, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The empty text takes the list's place until an adapter holding scores is set.
        listView.setEmptyView(emptyText);
        TutoringToolsApplication.getComponent().inject(this);
        // Registering before loadTutorScores means the result event already has a subscriber when
        // it is posted.
        eventBus.register(this);
        showLoading(2131887426);
        scoresPresenter.loadTutorScores(this);
        // Keeps the soft keyboard hidden when this screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return view;
    }

    @Override public void onDestroyView() {
        unbinder.unbind();
        eventBus.unregister(this);
        super.onDestroyView();
    }

    @Override public boolean allowsBackNavigation() {
        return true;
    }

    @Override public List<String> getFilterTags() {
        return Collections.emptyList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.TutorScoresEvent event) {
        hideLoading();

        // A null list and an empty list take the same path: no adapter is set, and only the empty
        // text is replaced.
        if (event.scores != null && !event.scores.isEmpty()) {
            TutorScoreAdapter adapter = new TutorScoreAdapter(getContext(), 2131558730, event.scores);
            listView.setAdapter(adapter);

        } else {
            emptyText.setText(2131887173);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.TutorScoresErrorEvent event) {
        hideLoading();
        // Auth failures go to MainActivity; other failures show a dialog with the event's message.
        if (event.isAuthError()) {
            MainActivity.handleAuthError(eventBus, getActivity(), event.message);
        } else {
            DialogUtils.showErrorDialog(getActivity(), getString(2131886562), event.message);
        }
    }

}
