/*
 * Hosts the onboarding flow. onCreate registers the analytics receiver, clears the onboarding
 * preferences, sets up swipe detection and adds the first fragment, chosen from the inherited
 * initialView. Fragments move between screens through openRegistration, openSignIn and onSignIn,
 * which all go through showScreen. currentScreen reads the attached fragment, so that fragment is
 * the only record of which screen is shown. A finished login or upgrade arrives through
 * onLoginFinished or onUpgradeFinished and ends in saveAccountAndFinish, which adds the device
 * account, stores the credentials and returns the result. A back press either returns to welcome
 * or, on welcome, finishes with an empty result.
 */
package com.obvono.tutoringtools.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvono.common.analytics.AnalyticsReceiver;

import com.obvono.common.data.AuthInfo;
import com.obvono.common.ui.activity.VtAccountAuthenticatorActivity;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.fragment.OnboardRegisterFragment;
import com.obvono.tutoringtools.ui.fragment.OnboardSignInFragment;
import com.obvono.tutoringtools.ui.fragment.OnboardWelcomeFragment;

import unnamed.AppPreferences;
import unnamed.AuthNavigator;
import unnamed.CredentialsManager;
import unnamed.OnboardingFragment;
import unnamed.OnboardingListener;

/**
 * Onboarding host that switches between welcome, sign-in and register fragments and hands the
 * signed-in account back to the screen that started it.
 */
public class OnBoardActivity extends VtAccountAuthenticatorActivity implements OnboardingListener, AuthNavigator
{
	/**
	 * Set by the first back press on the welcome screen and cleared by the 3-second timer or by a
	 * back press from another screen, so a second press finishes only while it is true.
	 */
	private boolean exitPending = false;

	public AppPreferences sharedPreferencesHelper;

	/**
	 * Receives the email and password in saveAccountAndFinish; the inject call in onCreate fills
	 * it, so it is null before that call.
	 */
	public CredentialsManager credentialsManager;

	/** The broadcast action whose onboard-analytics-* extras the analytics receiver tracks. */
	public static final String ACTION_ONBOARD_ANALYTICS = "onboard-analytics";

	/**
	 * Kept so that onDestroy can unregister the same instance that onCreate registered.
	 */
	private AnalyticsReceiver analyticsReceiver;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_onboard_common);
		// Injection runs here, before any fragment callback can reach saveAccountAndFinish and use
		// credentialsManager.
		TutoringToolsApplication.getAppComponent().inject(this);

		// Analytics sent as broadcasts while the onboarding runs go to the app's tracker.
		analyticsReceiver = new AnalyticsReceiver(TutoringToolsApplication.getAppComponent().getAnalyticsTracker());
		LocalBroadcastManager.getInstance(this).registerReceiver(analyticsReceiver, new IntentFilter(ACTION_ONBOARD_ANALYTICS));

		// Onboarding preferences are wiped on every creation, so each flow starts with no saved
		// state.
		getSharedPreferences("VTOnboarding", Context.MODE_PRIVATE).edit().clear().apply();

		// setup gesture detection
		this.gestureDetector = new GestureDetector(this, new FlingListener());

		// show the initial fragment
		OnboardingFragment fragment = null;
		// An initial view of null or WELCOME both lead to the welcome fragment.
		if (this.initialView == VtAccountAuthenticatorActivity.InitialView.SIGNIN) {
			fragment = new OnboardSignInFragment();
		} else if (this.initialView == VtAccountAuthenticatorActivity.InitialView.REGISTER) {
			fragment = new OnboardRegisterFragment();
		} else {
			fragment = new OnboardWelcomeFragment();
		}
		// On recreation the fragment manager restores the fragment that was showing, so the one
		// built above is added only on first creation; adding it again would stack a second
		// fragment in fragment_layout.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment).commit();
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy to match the registration in onCreate, so the local
		// broadcast manager holds no reference to the receiver after the activity ends.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(analyticsReceiver);
		super.onDestroy();
	}


	//region -- EVENTS --

	@Override
	public void openRegistration()
	{
		showScreen(Screen.Register);
	}

	@Override
	public void openSignIn()
	{
		showScreen(Screen.SignIn);
	}

	@Override
	public void onSignIn()
	{
		// Leads to the same screen as openSignIn; showScreen ignores the call when sign-in is
		// already shown.
		showScreen(Screen.SignIn);
	}

	/**
	 * Reads the fragment manager's current list, and commit is asynchronous, so right after
	 * showScreen this can still report the previous fragment until the transaction runs.
	 */
	private Screen currentScreen()
	{
		// The first onboarding fragment found decides the screen; None when no known fragment is
		// attached.
		for (Fragment fragment : getSupportFragmentManager().getFragments())
		{
			if (fragment instanceof OnboardRegisterFragment) {
				return Screen.Register;
			} else if (fragment instanceof OnboardWelcomeFragment) {
				return Screen.Welcome;
			} else if (fragment instanceof OnboardSignInFragment) {
				return Screen.SignIn;
			}
		}
		return Screen.None;
	}

	@Override
	public void onLoginFinished(final AuthInfo authInfo, final String email, final String password)
	{
		// make sure this is called on UI thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// runOnUiThread runs this at once when it is already on the UI thread and posts it
				// otherwise, so a call from the sign-in fragment's UI-thread callback is not
				// delayed again.
				saveAccountAndFinish(authInfo, email, password);
			}
		});
	}

	@Override
	public void onUpgradeFinished(final AuthInfo authInfo, final String email, final String password)
	{
		// make sure this is called on UI thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An upgrade ends exactly like a login, with the same extras, the same account and
				// the same result.
				saveAccountAndFinish(authInfo, email, password);
			}
		});
	}

	/**
	 * The account is added on the device here, as the system's add-account asks; a screen of the
	 * app that started onboarding registers it again from the onboarding_finish_login extras.
	 */
	private void saveAccountAndFinish(AuthInfo authInfo, String email, String password)
	{
		Intent intent = new Intent();
		// The onboarding_finish_login_* extras carry the session to the calling screen; the
		// AccountManager keys below are the standard fields of an add-account result.
		intent.putExtra("onboarding_finish_login_user_id", authInfo.getUser().getUserId());
		intent.putExtra("onboarding_finish_login_auth_token", authInfo.getToken());
		intent.putExtra("onboarding_finish_login_auth_token_is_jwt", authInfo.isJwtToken());
		intent.putExtra("onboarding_finish_login_account_name", email);
		intent.putExtra("onboarding_finish_login_account_password", password);
		intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, email);
		intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.obvono.mobile");
		intent.putExtra(AccountManager.KEY_AUTHTOKEN, authInfo.getToken());

		AccountManager accountManager = AccountManager.get(getBaseContext());
		final Account account = new Account(email, "com.obvono.mobile");
		// The account is added with no password; the token and user data below are what identify
		// the session, and renewal signs in again with the password stored beside them.
		accountManager.addAccountExplicitly(account, null, null);
		// If the account already exists, addAccountExplicitly returns false and adds nothing, but
		// the token and user data below are still overwritten, so a repeat sign-in refreshes them.
		accountManager.setAuthToken(account, authTokenType, authInfo.getToken());
		accountManager.setUserData(account, "auth_token_type", authTokenType);
		// AccountManager user data holds only strings, so the id and the JWT flag are stored as
		// text; for example, user id 42 becomes "42" and the flag becomes "true" or "false".
		accountManager.setUserData(account, "user_id", Long.toString(authInfo.getUser().getUserId()));
		accountManager.setUserData(account, "auth_token_is_jwt", authInfo.isJwtToken() ? "true" : "false");
		credentialsManager.saveCredentials(email, password);

		// This bundle is what finish hands to the authenticator response; leaving it unset would
		// report a cancel.
		setResultBundle(intent.getExtras());
		// The same extras also reach a caller that started this activity for a result.
		setResult(RESULT_OK, intent);

		// finish comes last so that the result code and the result bundle are already set when the
		// activity ends.
		finish();
	}

	private void showScreen(Screen screen)
	{
		// Skipping when already shown avoids replaying the slide animation and stacking a
		// duplicate fragment.
		if (currentScreen() == screen) {
			return;
		}

		OnboardingFragment fragment = null;
		// Every caller in this class passes Welcome, Register or SignIn, so a fragment is always
		// set before replace.
		switch (screen)
		{
			case Welcome: fragment = new OnboardWelcomeFragment(); break;
			case Register: fragment = new OnboardRegisterFragment(); break;
			case SignIn: fragment = new OnboardSignInFragment(); break;
		}

		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		// Welcome slides in from the left as a backward move; the other screens slide in from the
		// right.
		if (screen == Screen.Welcome) {
			tx.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
		} else {
			tx.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
		}
		// replace is not added to the back stack, so system back never pops fragments;
		// onBackPressed handles the way back itself.
		tx.replace(R.id.fragment_layout, fragment).commit();
	}

	//endregion


	//region -- SWIPE DETECTION --

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		boolean swiped = false;
		// The detector is null until onCreate builds it, so earlier events go straight to the
		// normal dispatch.
		if (gestureDetector != null) {
			// A handled swipe consumes the event, so child views do not receive it.
			swiped = gestureDetector.onTouchEvent(e);
		}

		// Pass event to super event dispatcher if no swipe occurred
		return swiped || super.dispatchTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Touches that no child view takes also feed the detector here.
		return gestureDetector.onTouchEvent(e);
	}

	/**
	 * Turns a fling into a left or right swipe for the welcome fragment; every path returns the
	 * base class result.
	 */
	class FlingListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// Either event can be null, in which case no swipe is reported.
			if (e1 == null || e2 == null) {
				return super.onFling(e1, e2, velocityX, velocityY);
			}

			// reject the fling if the y difference is super large
			if (Math.abs(e1.getY() - e2.getY()) > 250) {
				return super.onFling(e1, e2, velocityX, velocityY);
			}

			// swipe left
			if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200)
			{
				// Example: a fling from x=400 to x=250 travels 150 px left, more than 120, and a
				// velocity of -900 px/s has a magnitude above 200, so it counts as a left swipe; a
				// vertical drift above 250 px would have rejected it first.
				dispatchSwipeLeft(e1, e2);
				return super.onFling(e1, e2, velocityX, velocityY);

			// swipe right
			}
			else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
			{
				// Mirror of the left case: the end point must lie more than 120 px to the right of
				// the start, with the same speed limit.
				dispatchSwipeRight(e1, e2);
				return super.onFling(e1, e2, velocityX, velocityY);
			}

			// Short or slow flings fall through without dispatching anything.
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * Built in onCreate and shared by dispatchTouchEvent and onTouchEvent.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Only the welcome fragment reacts to swipes.
	 */
	private void dispatchSwipeRight(MotionEvent e1, MotionEvent e2) {
		// dispatch to fragments
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			// Every attached welcome fragment gets the swipe; other fragments are skipped.
			if (fragment instanceof OnboardWelcomeFragment) {
				((OnboardWelcomeFragment)fragment).onSwipeRight(e1, e2);
			}
		}
	}

	private void dispatchSwipeLeft(MotionEvent e1, MotionEvent e2) {
		// dispatch to fragments
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			// Same delivery as the right swipe, calling onSwipeLeft instead.
			if (fragment instanceof OnboardWelcomeFragment) {
				((OnboardWelcomeFragment)fragment).onSwipeLeft(e1, e2);
			}
		}
	}

	//endregion


	//region -- NAVIGATION --

	private void finishWithEmptyResult() {
		// complete with blank response which will trigger a login canceled and a return back to the calling app
		Intent result = new Intent();
		// With a null result bundle, finish reports a cancel to the authenticator response.
		result.putExtras(new Bundle());
		setResultBundle(null);
		// The result code is RESULT_OK and the intent carries only an empty bundle.
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		Screen currentScreen = currentScreen();
		if (currentScreen == Screen.Welcome)
		{
			// On the welcome screen the first back press only arms exit for 3 seconds; a second
			// press within that window finishes. With the return link shown, one press finishes.
			if (!exitPending && !showReturnLink) {
				// wait for double back to exit
				exitPending = true;
				// The Runnable runs directly on the calling thread, so the timer is created and
				// started here on the UI thread.
				new Runnable()
				{
					@Override
					public void run()
					{
						// One 3000 ms interval, so the only tick that matters is onFinish
						// resetting the flag.
						new CountDownTimer(3000, 3000)
						{
							@Override
							public void onTick(long millisUntilFinished) { /* ignore */ }

							@Override
							public void onFinish()
							{
								// Example: a back press at 0 s arms exit and a press at 2 s
								// finishes; with no second press the flag clears at 3 s, and the
								// next press arms exit again.
								exitPending = false;
							}
						}.start();
					}
				}.run(); // start up the timer

				Toast.makeText(this, getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show();

			} else {

				// Reached on a second press within the window, or on the first press when
				// showReturnLink is set.
				finishWithEmptyResult();
			}
		}
		else
		{
			// return to welcome screen
			exitPending = false;
			// Any other screen, including None, goes back to welcome without arming exit.
			showScreen(Screen.Welcome);
		}
	}

	//endregion


	//region -- ENUMS --

	enum Screen { None, Welcome, Register, SignIn }

	//endregion
}
