package com.obvono.common.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.AccountAuthCallbacks;
import unnamed.AccountStore;
import unnamed.DialogUtils;
import unnamed.OnboardingFragment;
import unnamed.OnboardingListener;
import unnamed.R;
import unnamed.RegisterFragment;
import unnamed.SignInFragment;
import unnamed.WelcomeFragment;

/**
 * Onboarding host that switches between welcome, sign-in and register fragments and stores the
 * account on success.
 */
public class DefaultVtAccountAuthenticatorActivity extends VtAccountAuthenticatorActivity implements OnboardingListener, AccountAuthCallbacks
{
	private boolean exitPending = false;
	private AccountManager accountManager;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_onboard_common);
		accountManager = AccountManager.get(getBaseContext());

		// Onboarding preferences are wiped on every creation, so each flow starts with no saved
		// state.
		getSharedPreferences("VTOnboarding", Context.MODE_PRIVATE).edit().clear().apply();

		// setup gesture detection
		this.gestureDetector = new GestureDetector(this, new FlingListener());

		// show the initial fragment
		OnboardingFragment fragment = null;
		// An initial view of null or WELCOME both lead to the welcome fragment.
		if (this.initialView == VtAccountAuthenticatorActivity.InitialView.SIGNIN) {
			fragment = new SignInFragment();
		} else if (this.initialView == VtAccountAuthenticatorActivity.InitialView.REGISTER) {
			fragment = new RegisterFragment();
		} else {
			fragment = new WelcomeFragment();
		}
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public Point getContainerSize()
	{
		View fragmentLayout = findViewById(R.id.fragment_layout);
		return new Point(fragmentLayout.getWidth(), fragmentLayout.getHeight());
	}


	//region -- EVENTS --

	@Override
	public void onWelcome()
	{
		DialogUtils.dismissAll(this);

		showScreen(Screen.Welcome);
	}

	@Override
	public void onRegister()
	{
		showScreen(Screen.Register);
	}

	@Override
	public void onSignIn()
	{
		showScreen(Screen.SignIn);
	}

	private Screen currentScreen()
	{
		// The first onboarding fragment found decides the screen; None when no known fragment is
		// attached.
		for (Fragment fragment : getSupportFragmentManager().getFragments())
		{
			if (fragment instanceof RegisterFragment) {
				return Screen.Register;
			} else if (fragment instanceof WelcomeFragment) {
				return Screen.Welcome;
			} else if (fragment instanceof SignInFragment) {
				return Screen.SignIn;
			}
		}
		return Screen.None;
	}

	@Override
	public void onLoginSuccess(final Intent intent)
	{
		// make sure this is called on UI thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				saveAccountAndFinish(intent);
			}
		});
	}

	@Override
	public void onSignUpSuccess(final Intent intent)
	{
		// make sure this is called on UI thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				saveAccountAndFinish(intent);
			}
		});
	}

	private void saveAccountAndFinish(final Intent intent)
	{
		String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		final Account account = new Account(accountName, intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
		String authToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
		String authTokenType = this.authType;

		// The account is added with no password; the token and user data below are what identify
		// the session.
		accountManager.addAccountExplicitly(account, null, null);
		accountManager.setAuthToken(account, authTokenType, authToken);
		accountManager.setUserData(account, "auth_token_type", authTokenType);
		// A missing user id is stored as the string "-1".
		long userId = intent.getLongExtra("user_id", -1);
		accountManager.setUserData(account, "user_id", Long.toString(userId));
		boolean isJwtToken = intent.getBooleanExtra("authtoken_is_jwt", false);
		accountManager.setUserData(account, "auth_token_is_jwt", isJwtToken ? "true" : "false");

		// This bundle is what finish hands to the authenticator response; leaving it unset would
		// report a cancel.
		setResultBundle(intent.getExtras());
		setResult(RESULT_OK, intent);

		finish();
	}

	@Override
	public void continueAsGuest(Page source)
	{
		trackEvent(source, Action.Selected, Choice.ContinueAsGuest);
		Intent intent = new Intent();

		// Guest exit sets no result bundle, so a waiting authenticator response receives a cancel
		// error.
		intent.putExtra("asGuest", true);

		setResult(RESULT_OK, intent);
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
		switch (screen)
		{
			case Welcome: fragment = new WelcomeFragment(); break;
			case Register: fragment = new RegisterFragment(); break;
			case SignIn: fragment = new SignInFragment(); break;
		}

		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		// Welcome slides in from the left as a backward move; the other screens slide in from the
		// right.
		if (screen == Screen.Welcome) {
			tx.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
		} else {
			tx.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
		}
		tx.replace(R.id.fragment_layout, fragment).commit();
	}

	//endregion


	//region -- SWIPE DETECTION --

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		boolean swiped = false;
		if (gestureDetector != null) {
			// A handled swipe consumes the event, so child views do not receive it.
			swiped = gestureDetector.onTouchEvent(e);
		}

		// Pass event to super event dispatcher if no swipe occurred
		return swiped || super.dispatchTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return gestureDetector.onTouchEvent(e);
	}

	class FlingListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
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
				dispatchSwipeLeft(e1, e2);
				return super.onFling(e1, e2, velocityX, velocityY);

			// swipe right
			}
			else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
			{
				dispatchSwipeRight(e1, e2);
				return super.onFling(e1, e2, velocityX, velocityY);
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	private GestureDetector gestureDetector;
	/**
	 * Only the welcome fragment reacts to swipes.
	 */
	private void dispatchSwipeRight(MotionEvent e1, MotionEvent e2) {
		// dispatch to fragments
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof WelcomeFragment) {
				((WelcomeFragment)fragment).swipeRight(e1, e2);
			}
		}
	}

	private void dispatchSwipeLeft(MotionEvent e1, MotionEvent e2) {
		// dispatch to fragments
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof WelcomeFragment) {
				((WelcomeFragment)fragment).swipeLeft(e1, e2);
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
								exitPending = false;
							}
						}.start();
					}
				}.run(); // start up the timer

				Toast.makeText(this, getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show();

			} else {

				finishWithEmptyResult();
			}
		}
		else
		{
			// return to welcome screen
			exitPending = false;
			showScreen(Screen.Welcome);
		}
	}

	//endregion


	//region -- ANALYTICS --

	@Override
	public void trackEvent(Page page, Action action)
	{
		// Analytics events go out as local broadcasts, so they stay inside this app.
		Intent intent = new Intent(AccountStore.ACTION);
		intent.putExtra(AccountStore.EXTRA_PAGE, page.getValue());
		intent.putExtra(AccountStore.EXTRA_ACTION, action.getValue());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void trackEvent(Page page, Action action, Choice choice)
	{
		Intent intent = new Intent(AccountStore.ACTION);
		intent.putExtra(AccountStore.EXTRA_PAGE, page.getValue());
		intent.putExtra(AccountStore.EXTRA_ACTION, action.getValue());
		intent.putExtra(AccountStore.EXTRA_CHOICE, choice.getValue());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void trackEvent(Page page, Action action, Reason reason, String message)
	{
		Intent intent = new Intent(AccountStore.ACTION);
		intent.putExtra(AccountStore.EXTRA_PAGE, page.getValue());
		intent.putExtra(AccountStore.EXTRA_ACTION, action.getValue());
		intent.putExtra(AccountStore.EXTRA_REASON, reason.getValue());
		if (message != null) {
			intent.putExtra(AccountStore.EXTRA_MESSAGE, message);
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	//endregion


	//region -- ENUMS --

	enum Screen { None, Welcome, Register, SignIn }

	//endregion
}
