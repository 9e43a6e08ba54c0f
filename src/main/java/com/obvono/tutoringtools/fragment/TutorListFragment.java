/*
 * Shows the tutors found for a subject and zip code, both read from the fragment arguments, and
 * opens a tutor's profile when a row is tapped. onCreateView binds the views, registers on the
 * event bus and asks tutorPresenter to load tutors. The result comes back through the two onEvent
 * handlers, which fill the list or report the error. A touch listener records where each press
 * starts, so the item click handler can tell a tap on the row's open_fab icon (handled by
 * TutorProfileLauncher) from a tap elsewhere (handled by openTutorProfile). lastSelected is kept
 * in the saved state and, when not -1, scrolled back to after tutors load.
 */
package com.obvono.tutoringtools.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.activity.RequestTutorActivity;
import com.obvono.tutoringtools.adapter.TutorAdapter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.Tutor;
import unnamed.DialogUtils;
import unnamed.StringUtils;
import unnamed.TutorActionListener;
import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.TutorProfileLauncher;
import unnamed.AppEventBus;
import unnamed.CallRequester;
import unnamed.ActivityNavigator;
import unnamed.SectionTitleHost;
import unnamed.ImageLoader;
import unnamed.FeedbackEvents;
import unnamed.TutorSearchPresenter;
import unnamed.ExpandAnimator;
import unnamed.Logger;

public class TutorListFragment extends BaseFragment implements TutorActionListener, CallRequester {

	@Inject
	public AppEventBus              	navigationHelper;

	@BindView(android.R.id.empty)
	TextView                 		emptyView;

	@BindView(R.id.tutor_list)
	ListView                         listView;

	private TutorAdapter             tutorAdapter;

	private String          		 zipCode;

	private Long          			 subjectId;
	private String				     subjectName;
	private Unbinder 				 unbinder;

	/**
	 * Action bar height minus status bar height, in pixels. It is subtracted from the icon's
	 * screen top and added to the touch y in the icon hit test.
	 */
	private int						 statusBarOffset;
	private int						 statusBarHeight;
	/**
	 * Position of the last ACTION_DOWN on the list, in list coordinates, and -1 before the first
	 * press. The item click handler reads them after the press, so they already hold the tap
	 * point.
	 */
	private float				     touchX  = -1;
	private float				     touchY  = -1;
	/**
	 * Reused on every item click. iconLocation receives the getLocationOnScreen output.
	 */
	private Rect					 iconHitRect = new Rect();
	private int[]					 iconLocation = new int[2];
	/**
	 * Offsets read from dimension resources and passed, truncated to int, to TutorProfileLauncher
	 * when the icon is tapped.
	 */
	private float					 transitionX;
	private float					 transitionY;

	/**
	 * Row views remembered by openTutorProfile, and null when the tapped row is not laid out. They
	 * are exposed through the getters at the end.
	 */
	private View 					 selectedIconView;
	private View                     selectedLabelView;
	/**
	 * -1 means there is nothing to restore. Otherwise it holds a list position restored from saved
	 * state, which is scrolled to once tutors load.
	 */
	private int                      lastSelected = -1;

	@Inject
	public TutorSearchPresenter tutorPresenter;

	@Inject
	public FeedbackEvents sessionStore;

	@Inject
	public ImageLoader imageLoader;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Tracked before the account check, so the view event is recorded even when no view is
		// returned.
		analyticsTracker.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorList).
			action(AnalyticsEvent.Action.View).build());

		View view = inflater.inflate(R.layout.tutors_list_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);

		// Without a current account, null is returned and injection, the listeners and the tutor
		// request below are all skipped.
		if (AccountStore.getCurrentAccount() == null) return null;

		// Injection must precede the first use of navigationHelper, tutorPresenter, imageLoader
		// and sessionStore further down.
		TutoringToolsApplication.getComponent().inject(this);
		transitionX = getResources().getDimension(R.dimen.small_fab_x_translation);
		transitionY = getResources().getDimension(R.dimen.small_fab_y_translation);
		if(savedInstanceState != null) {
			Logger.log("Created with savedInstanceState");
			lastSelected = savedInstanceState.getInt("lastSelected");
		} else {
			Logger.log("Created WITHOUT savedInstanceState");
		}
		listView.setEmptyView(emptyView);
		// Returning false leaves the event to the ListView, so item clicks still fire; the
		// listener only records where the press started.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchX = event.getX();
					touchY = event.getY();
				}
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				final Tutor tutor = tutorAdapter.getItem(position);
				boolean fabClick = false;

				// Determine location
				ImageView imageView = (ImageView) view.findViewById(R.id.open_fab);
				// Rows without an open_fab view always go to openTutorProfile.
				if(imageView != null) {
					imageView.getHitRect(iconHitRect);
					imageView.getLocationOnScreen(iconLocation);
					// The rectangle is rebuilt from the icon's screen position and size, replacing
					// the parent-relative values getHitRect filled in, and its top is shifted up
					// by statusBarOffset.
					iconHitRect.left   = iconLocation[0];
					iconHitRect.top    = iconLocation[1] - statusBarOffset;
					iconHitRect.right  = iconHitRect.left + imageView.getWidth();
					iconHitRect.bottom = iconHitRect.top + imageView.getHeight();

					// Worked case: with statusBarOffset 32 and statusBarHeight 24, a press at y
					// 100 is tested as y 156 against the rectangle.
					fabClick = iconHitRect.contains((int)touchX, ((int)touchY) + statusBarOffset + statusBarHeight);

				}
				if(fabClick) {
					TutorProfileLauncher.launch(getActivity(),
						(int) transitionX, (int) transitionY, view, tutor.getProfileData());
				} else {
					openTutorProfile(position);
				}

			}
		});

		// The fragment must be created with arguments; a missing subjectId reads as 0 rather than
		// null.
		zipCode              = getArguments().getString("zipCode");
		subjectId            = getArguments().getLong("subjectId");
		subjectName 	     = getArguments().getString("subjectName");

		TypedValue tv = new TypedValue();
		// Resolves the theme's action bar height to pixels, falling back to 10 when the attribute
		// is not found.
		if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			statusBarOffset = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		} else {
			statusBarOffset = 10;
		}
		// When the platform status_bar_height dimension exists, it is stored and subtracted from
		// the offset, e.g. 56 - 24 = 32. Otherwise statusBarHeight stays 0 and the offset keeps
		// the full action bar height.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			statusBarOffset = statusBarOffset - statusBarHeight;
		}

		// Registration comes before the load request so the result event has a subscriber.
		navigationHelper.register(this);
		showProgress(R.string.status_getting_tutors);
		tutorPresenter.loadTutors(subjectId, zipCode);

		return view;
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("lastSelected", lastSelected);
	}

	/**
	 * Unregistering stops the handlers from running after unbind has set listView and emptyView to
	 * null.
	 */
	@Override public void onDestroyView() {
		unbinder.unbind();
		if (navigationHelper != null) navigationHelper.unregister(this);
		super.onDestroyView();
	}

	/**
	 * Uses the subject-only message when no zip code was given, and the message naming the zip
	 * code otherwise.
	 */
	private void updateEmptyText()
	{
		if(emptyView != null){
			if(StringUtils.isEmpty(zipCode)){
				emptyView.setText(getString(R.string.tutor_list_no_tutors_for_subject));
			}
			else{
				emptyView.setText(getString(R.string.tutor_list_no_tutors_for_subject_and_zip_code, zipCode));
			}
		}
	}

	/**
	 * With zero tutors, any earlier adapter is left in place and only the empty text is set.
	 * Otherwise a new TutorAdapter replaces the list contents. In both cases the host's section
	 * title 1 gets the plural string for the tutor count.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final TutorSearchPresenter.TutorsLoadedEvent event)
	{
		final List<Tutor> tutors = event.tutors;
		hideProgress();
		if(tutors.size() == 0) {
			updateEmptyText();

			if(getActivity() instanceof SectionTitleHost){
				((SectionTitleHost)getActivity()).setSectionTitle(1, getResources().getQuantityString(R.plurals.tutor_list_toolbar_title, 0, 0));
			}
		}
		else {
			// getContext is only used while the fragment still has an activity.
			if (getActivity() != null) {
				tutorAdapter = new TutorAdapter(getContext(), imageLoader, R.layout.tutors_list_detail, tutors, sessionStore.getState(), subjectId, this);
				if (listView != null) {
					listView.setAdapter(tutorAdapter);
					if(lastSelected != -1) {
						// Scrolling is posted 250 ms later rather than done at once. listView is
						// checked again because onDestroyView may have cleared it in between.
						listView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (listView != null) listView.smoothScrollToPosition(lastSelected);
							}
						}, 250);
					}
				}
			}

			if(getActivity() instanceof SectionTitleHost){
				((SectionTitleHost)getActivity()).setSectionTitle(1, getResources().getQuantityString(R.plurals.tutor_list_toolbar_title, tutors.size(), tutors.size()));
			}
		}
	}

	/**
	 * Without an account, the host activity is finished and the progress indicator is left as is.
	 * An expired session goes to MainActivity.finishSyncAndRelaunch, and any other error shows an
	 * alert titled with the subject name. Nothing happens when there is no activity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final TutorSearchPresenter.TutorsErrorEvent event)
	{
		final String errorMessage = event.message;
		Logger.logError(errorMessage);

		final Activity activity = getActivity();
		if (activity != null) {
			if(AccountStore.getCurrentAccount() == null){
				activity.finish();
			}
			else {
				hideProgress();
				if(event.isSessionExpired()){
					MainActivity.finishSyncAndRelaunch(navigationHelper, activity, errorMessage);
				}
				else{
					DialogUtils.showAlert(activity,
						getString(R.string.tutor_list_no_tutors_for_subject_1x,
							subjectName),
						errorMessage,
						true);
				}
			}
		}
	}

	/**
	 * Does nothing for position -1, a null item, or a host that is not an ActivityNavigator.
	 * Otherwise it records the row's views, tracks a search event with the tutor id, stores the
	 * tutor in TutoringToolsApplication.selectedTutor and asks the host to navigate to
	 * TutorProfile.
	 */
	private void openTutorProfile(int position) {
		if(position == -1 || tutorAdapter.getItem(position) == null) {
			return;
		}
		Tutor tutor = tutorAdapter.getItem(position);
		if(getActivity() instanceof ActivityNavigator) {
			// Remember the selected row's icon and label views
			View selectedView = listView.getChildAt(position - listView.getFirstVisiblePosition());
			if(selectedView != null) {
				selectedIconView = selectedView.findViewById(R.id.open_fab);
				selectedLabelView = selectedView.findViewById(R.id.tutor_label);
			} else {
				selectedIconView = null;
				selectedLabelView = null;
			}

			analyticsTracker.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorList).
				action(AnalyticsEvent.Action.Search).param(AnalyticsEvent.AnalyticsParam.Value, tutor.getId()).build());
			// The tutor is passed through a static field; only the subject id travels in the
			// bundle.
			TutoringToolsApplication.selectedTutor = tutor;
			Bundle bundle = new Bundle();
			bundle.putLong(RequestTutorActivity.subjectIdKey, subjectId);
			((ActivityNavigator)getActivity()).navigateTo(ActivityNavigator.NavigationTarget.TutorProfile, bundle);
		}
	}

	@Override
	public void onTutorClicked(View view) {
		// Maps the clicked view back to its list position, where -1 means no row was found.
		int pos = ExpandAnimator.getPositionForView(listView, view);
		if(pos != -1) {
			openTutorProfile(pos);
		}
	}

	/**
	 * Action clicks from the adapter are ignored.
	 */
	@Override
	public void onTutorActionClicked(View view) {
	}

	/**
	 * Views remembered by the last openTutorProfile; either may be null.
	 */
	public View getSelectedIconView() {
		return selectedIconView;
	}

	public View getSelectedLabelView() {
		return selectedLabelView;
	}
}
