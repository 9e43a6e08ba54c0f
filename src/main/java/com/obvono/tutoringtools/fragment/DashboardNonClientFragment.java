/*
 * Dashboard for a non-client. It inflates its layout, binds its views, injects dependencies and
 * hides the request-tutor button. The call button asks a ProgressDisplay host activity to place a
 * call for the Dashboard screen.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.ClientState;
import unnamed.ProgressDisplay;

public class DashboardNonClientFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView
    View buttonRequestTutor;

    public ClientState clientState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2131558585, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Injection follows binding, so the clientState field is null until this line.
        TutoringToolsApplication.getComponent().inject(this);

        buttonRequestTutor.setVisibility(View.GONE); // never show this

        return view;
    }

    @Override
    public void onDestroyView() {
        // Here the superclass runs before unbinding, so the bound button field is cleared last.
        super.onDestroyView();

        unbinder.unbind();
    }

    @OnClick
    public void requestTutorClicked() {

    }

    @OnClick
    public void callVtClicked() {
        // Nothing happens if the host activity does not implement ProgressDisplay.
        if (getActivity() instanceof ProgressDisplay) {
            ((ProgressDisplay) getActivity()).requestCall(AnalyticsEvent.Screen.Dashboard);
        }
    }
}
