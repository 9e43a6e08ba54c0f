/*
 * Hosts the tutor settings chooser inside the navigation drawer. onCreate sets the layout,
 * configures the toolbar and the drawer for the profile settings entry, and then places a
 * SettingChooserTutorFragment in the content container. When the launching intent has extras, they
 * become the fragment's arguments.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.fragment.tutor.SettingChooserTutorFragment;

import com.obvono.common.analytics.AnalyticsEvent;

public class SettingChooserTutorDrawerActivity extends DrawerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.TutorProfileSettingsChooser);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_chooser_tutor_drawer);
		ButterKnife.bind(this);

		setupToolbarAndDrawer();
		showSettingsFragment();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void setupToolbarAndDrawer() {
		if (getSupportActionBar() != null) {
			showDrawerToggle();

			// Icon and title are set only when an action bar exists, but the drawer is set up
			// either way.
			setToolbarIcon("settings.svg");
			setToolbarTitle(R.string.title_activity_profile_settings);
		}

		setupDrawer(DrawerDestination.TutorProfileSettings);
	}

	private void showSettingsFragment() {
		SettingChooserTutorFragment fragment = new SettingChooserTutorFragment();

		Intent intent = getIntent();
		Bundle args = null;

		if (intent != null) {
			args = intent.getExtras();
		}
		if (args != null) {
			fragment.setArguments(args);
		}

		// The transaction is not added to the back stack, so back leaves the activity instead of
		// removing the fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
	}

}
