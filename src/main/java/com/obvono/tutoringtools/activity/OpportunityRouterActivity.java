/*
 * Forwards straight to the web-provided opportunities screen and does not stay open. It looks up
 * the "opportunities" entry in the remote configuration and throws if that entry or its URL is
 * missing. It then fills the extras with the drawer target, title, analytics screen, root URL and
 * display URL, starts WebProvidedScreenDrawerActivity, and finishes.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.AnalyticsEvent;
import unnamed.Logger;
import unnamed.RemoteConfig;
import unnamed.RequestTutorLink;
import unnamed.StringUtils;

public class OpportunityRouterActivity extends VTActivity
{
	@Inject
	public RemoteConfig webScreenRepository;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Injection has to come first, because webScreenRepository is read just below.
		TutoringToolsApplication.getComponent().inject(this);

		Intent intent = getIntent();
		Bundle extras = intent == null ? null : intent.getExtras();

		RequestTutorLink webScreenEntry = webScreenRepository.findWebScreen("opportunities");
		if (webScreenEntry == null || StringUtils.isEmpty(webScreenEntry.getUrl()))
		{
			String errorMessage = "No web screen configuration for opportunities";
			Logger.error(errorMessage);
			// A missing configuration stops creation with an exception after logging, instead of
			// opening an empty screen.
			throw new RuntimeException(errorMessage);
		}

		if(extras == null)
		{
			// A fresh Bundle is used when the launch carried no extras, so the keys below can
			// still be written.
			extras = new Bundle();
		}

		extras.putSerializable("webScreenDrawerDisplay", DrawerActivity.NavigationTarget.Opportunity);
		extras.putString("webScreenTitle", getString(2131887741));
		extras.putSerializable("webScreenAnalyticsScreen", AnalyticsEvent.Screen.WebOpportunityList);

		// A URL passed in the extras takes precedence over the configured one
		String url = webScreenEntry.getUrl();
		String tempUrl = extras.getString("webScreenUrl", null);
		if (!StringUtils.isEmpty(tempUrl))
			url = tempUrl;

		// The root URL is always the configured one. Only webScreenUrl takes the caller's
		// override: with configured "A" and a passed "B", the root is A and the display URL is B.
		extras.putString("webScreenRootUrl", webScreenEntry.getUrl());
		extras.putString("webScreenUrl", url);

		Intent screenIntent = new Intent(this, WebProvidedScreenDrawerActivity.class);
		if (extras != null)
			screenIntent.putExtras(extras);

		startActivity(screenIntent);
		// Finishing here means Back from the web screen skips this router.
		finish();

	}



}
