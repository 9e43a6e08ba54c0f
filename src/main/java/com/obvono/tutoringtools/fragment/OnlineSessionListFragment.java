/*
 * Lists the user's online tutoring sessions and starts or joins the one the user taps. Sessions
 * are loaded through appointmentLoader on every onStart and on pull-to-refresh, and the results
 * come back as events: SessionsLoaded fills or updates the adapter, and LoadResult leads to a
 * relaunch, a restart or an error dialog. A tap checks the session's status, then opens the
 * companion screen in debug mode or the launch activity, with a choice dialog for demo sessions. A
 * session id set from outside is opened once, after the next successful load.
 */
package com.obvono.tutoringtools.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.activity.OnlineSessionCompanionActivity;
import com.obvono.tutoringtools.activity.OnlineSessionLaunchActivity;
import com.obvono.tutoringtools.activity.VTActivity;
import com.obvono.tutoringtools.adapter.OnlineSessionListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AnalyticsEvent.Action;
import unnamed.AnalyticsEvent.Activate;
import unnamed.AnalyticsEvent.Screen;
import unnamed.AppComponent;
import unnamed.AppInfo;
import unnamed.AppointmentStatusUtils;
import unnamed.AppointmentStatusUtils.DialogType;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ClientInfo;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.FeatureChecker;
import unnamed.FeedbackEvents;
import unnamed.ListItemAnimator;
import unnamed.Logger;
import unnamed.QuestionSession;
import unnamed.SessionFilter;
import unnamed.SessionUtils;
import unnamed.VersionChecker;

/**
 * Acts as the adapter's SessionListener for taps and as the CallRequester the adapter receives
 * through sessionManager.
 */
public class OnlineSessionListFragment extends BaseFragment implements OnlineSessionListAdapter.SessionListener, CallRequester {
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.session_not_supported_textview)
	TextView sessionNotSupportedTextView;
	@BindView(R.id.debug_banner)
	TextView debugBanner;
	public FeedbackEvents appointmentLoader;
	public EventRegistrar eventRegistrar;
	public AppComponent sessionManager;
	public ClientInfo preferences;
	public FeatureChecker featureFlags;
	private Unbinder unbinder;
	private OnlineSessionListAdapter sessionAdapter;
	/**
	 * Set from outside and consumed by openRequestedSession on the next SessionsLoaded event,
	 * which then clears it.
	 */
	private String pendingSessionId;

	/**
	 * Has no effect until the next load finishes; a list that is already showing is not searched.
	 */
	public void setPendingSessionId(String pendingSessionId) {
		this.pendingSessionId = pendingSessionId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
		View view = inflater.inflate(2131558596, rootView, false);
		unbinder = ButterKnife.bind(this, view);
		TutoringToolsApplication.getComponent().inject(this);
		// Registered here, before onStart triggers the first load, so the result events are
		// received.
		eventRegistrar.register(this);

		// Sessions count as supported only if the client version, the device and the OS version
		// all pass; otherwise the banner is shown, and tapping it explains the first check that
		// failed.
		boolean clientUnsupported = VersionChecker.isUnsupported(preferences.getClientConfig(), AppInfo.getVersion());
		boolean supported = !clientUnsupported && sessionManager.isDeviceSupported() && sessionManager.isOsVersionSupported();
		sessionNotSupportedTextView.setVisibility(supported ? View.GONE : View.VISIBLE);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				analytics.track(new AnalyticsEvent.Builder().screen(Screen.TutoringSessionList).action(Action.Refresh)
						.activate(Activate.Pull).build());
				refreshSessions();
			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Reloads on every onStart, so returning from a launched session shows a fresh list.
		refreshSessions();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Checked on each resume, so a change in debug mode made elsewhere shows when the user
		// comes back.
		debugBanner.setVisibility(featureFlags.isDebugMode() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroyView() {
		unbinder.unbind();
		eventRegistrar.unregister(this);
		// Dropping the adapter with the views makes the next SessionsLoaded build a new one for
		// the new recyclerView.
		sessionAdapter = null;

		super.onDestroyView();
	}

	public void refreshSessions() {
		showLoading(2131887444);
		FeedbackEvents appointmentLoader = this.appointmentLoader;
		// The loader is passed as the request source, so both event handlers accept only events
		// where isFrom(appointmentLoader) is true.
		appointmentLoader.loadSessions(appointmentLoader, SessionFilter.create(getContext()));
	}

	private void handleLoadResult(FeedbackEvents.LoadResult loadResult) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Skipped when the fragment is detached, since every branch needs an activity.
			swipeRefreshLayout.setRefreshing(false);
			if (loadResult.needsRelaunch()) {
				MainActivity.finishSyncAndRelaunch(eventRegistrar, activity, loadResult.message);
			} else {
				// The combination errorType 1 with errorCode 6 restarts VTActivity; any other
				// failure that doesn't need a relaunch shows a dialog with the loader's message.
				if (loadResult.errorType == 1 && loadResult.errorCode == 6) {
					VTActivity.restart((AppCompatActivity) getActivity());
				} else {
					DialogUtils.showMessage(activity, getString(2131887675), loadResult.message, true);
				}
			}
		}
	}

	@OnClick
	void onSessionsNotSupportedTouched() {
		// Checks device, then OS version, then client version, and the first failing check picks
		// the dialog.
		if (!sessionManager.isDeviceSupported()) {
			AppointmentStatusUtils.showStatusDialog(DialogType.BadDevice, getActivity());
		} else if (!sessionManager.isOsVersionSupported()) {
			AppointmentStatusUtils.showStatusDialog(DialogType.BadOsVersion, getActivity());
		} else if (VersionChecker.isUnsupported(preferences.getClientConfig(), AppInfo.getVersion())) {
			AppointmentStatusUtils.showStatusDialog(DialogType.ClientNotSupported, getActivity());
		} else {
			// This control should not be clickable when none of the above are true.
			Logger.log("Looks like sessions are supported, this should not be clickable");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FeedbackEvents.SessionsLoaded event) {
		if (event.isFrom(appointmentLoader)) {
			hideLoading();

			List<QuestionSession> newAppointments = event.sessions;
			// Marks that at least one load has completed.
			loaded = true;

			// The first load creates the adapter and attaches the layout manager and animator;
			// later loads only replace the sessions.
			if (sessionAdapter == null) {
				sessionAdapter = new OnlineSessionListAdapter(getActivity(), appointmentLoader.getUser(), preferences.getClientConfig(), newAppointments,
						sessionManager, this);
				LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setItemAnimator(new ListItemAnimator());
				recyclerView.setAdapter(sessionAdapter);
			} else {
				sessionAdapter.setSessions(newAppointments);
			}

			// Runs after the adapter holds the new sessions, so a matched session is opened from
			// the list now shown.
			openRequestedSession(newAppointments);
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	private void openRequestedSession(List<QuestionSession> sessions) {
		if (pendingSessionId != null) {
			boolean sessionWasFound = false;
			// -1 marks an id that could not be parsed, so such ids skip the search and end in the
			// not-found toast.
			long sessionIdLong = -1;
			try {
				sessionIdLong = Long.parseLong(pendingSessionId);
			} catch (NumberFormatException e) {
				Logger.log("Unable to parse startSessionWithThisIdentifier in OnlineSessionListFragment as a long");
			}

			if (sessionIdLong != -1) {
				// Only the first match is opened; the click is posted to recyclerView so it runs
				// after this event handler returns.
				for (final QuestionSession s : sessions) {
					if (sessionIdLong == s.getAppointment().getId()) {
						recyclerView.post(new Runnable() {
							@Override
							public void run() {
								onSessionClick(s);
							}
						});
						sessionWasFound = true;
						break;
					}
				}
			}

			// Branch provided an invalid sessionIdentifier.
			if (!sessionWasFound) {
				// Also shown when the id could not be parsed as a number.
				Toast.makeText(getActivity(), getString(2131886638), Toast.LENGTH_LONG).show();
				Logger.log("Branch link online session id wasn't found in list");
			}

			// Clear the pending session id so it is only handled once.
			pendingSessionId = null;
		}
	}

	/** Indicate that an attempt to load an appointment failed. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FeedbackEvents.LoadResult event) {
		// Every result from this loader hides the loading indicator before it is handled.
		if (event.isFrom(appointmentLoader)) {
			hideLoading();
			handleLoadResult(event);
		}
	}

	private void showLaunchOptions(final QuestionSession session) {
		// Two options for a demo session; position 0 launches with the demo LLP and position 1
		// without it.
		final String[] items = new String[] {getString(2131886402), getString(2131886401)};

		AlertDialog.Builder builder = DialogUtils.createBuilder(getContext());
		builder.setTitle(2131886545).setItems(items, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 0 launches with the demo LLP, 1 launches without it.
				if (which == 0) {
					launchSession(session, true);
				} else if (which == 1) {
					launchSession(session, false);
				}
			}
		}).create();
		builder.show();
	}

	private void launchSession(final QuestionSession session, boolean shouldDemoLlp) {
		// Demo sessions are launched with the id "demo" in place of the numeric appointment id.
		String appointmentId = session.isDemo() ? "demo" : Long.toString(session.getAppointment().getId());
		Intent appointmentLaunchIntent = new Intent(getContext(), OnlineSessionLaunchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tutoringAppointmentId", appointmentId);
		bundle.putBoolean("shouldDemoLlp", shouldDemoLlp);
		appointmentLaunchIntent.putExtras(bundle);
		startActivity(appointmentLaunchIntent);
	}

	// SessionListener Methods

	@Override
	public void onSessionClick(final QuestionSession session) {
		// The status decides everything below: launchable statuses start a screen and any other
		// status shows its explanation dialog.
		DialogType status = sessionManager.getSessionStatus(session);

		if (status.isLaunchable()) {
			// Debug mode bypasses the launch flow and opens the companion screen with the
			// appointment id as a long.
			if (featureFlags.isDebugMode()) {
				Intent appointmentCompanionIntent = new Intent(getContext(), OnlineSessionCompanionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("appointment_id", session.getAppointment().getId());
				appointmentCompanionIntent.putExtras(bundle);
				startActivity(appointmentCompanionIntent);
			} else {
				// Join the session already in progress, if any.
				boolean startCurrentSession = (status == DialogType.InProgress)
						|| (status == DialogType.OtherSessionInProgress);

				final QuestionSession currentSession;
				if (startCurrentSession) {
					// When a session is already in progress, the manager's current session is used
					// instead of the tapped one.
					currentSession = sessionManager.getCurrentSession();
				} else {
					currentSession = session;
				}

				// Launch options apply only to a demo session started fresh; joining a session in
				// progress always launches without the demo LLP.
				if (currentSession.isDemo() && !startCurrentSession) {
					if (featureFlags.shouldSkipLaunchOptions()) {
						launchSession(currentSession, true);
					} else {
						showLaunchOptions(currentSession);
					}
				} else {
					launchSession(currentSession, false);
				}
			}
		} else {
			AppointmentStatusUtils.showStatusDialog(status, getActivity());
		}
	}

	@Override
	public QuestionSession getDefaultSession() {
		return SessionUtils.getDefaultSession(getActivity());
	}
}
