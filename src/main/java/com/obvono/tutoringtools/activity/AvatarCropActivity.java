/*
 * Shows the image file named by the intent's imageFile extra in a crop view and uploads the chosen
 * square region along with the image bitmap. The crop rectangle is kept across recreation through
 * the saved state. Results arrive as bus events, received only between onResume and onPause. The
 * Uploaded handler reports an error, relaunching on an auth error, and the Saved handler stores
 * the new avatar URL in the session and closes the screen.
 */
package com.obvono.tutoringtools.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.control.ImageCropView;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AvatarEvents;
import unnamed.AvatarUploadRequest;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.FeedbackEvents;

public class AvatarCropActivity extends VTActivity
						implements CallRequester
{
	@Inject
	public EventRegistrar eventRegistrar;
	@Inject
	public FeedbackEvents avatarController;
	
	@BindView(R.id.imageview)
	ImageCropView imageCropView;
	
	private String cropFilename;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setAnalyticsScreen(AnalyticsEvent.Screen.AvatarCrop);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avatar_crop);
		
		ButterKnife.bind(this);
		
		if (getSupportActionBar() != null)
			getSupportActionBar().a(true);
		
		TutoringToolsApplication.getAppComponent().inject(this);
		
		cropFilename = getIntent().getStringExtra("imageFile");
		
		// Without the extra the crop view gets no image.
		if (cropFilename != null)
			imageCropView.setImageFilename(cropFilename);
		
		setupFooter();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Registered only while resumed, so bus events are not delivered to this screen while it
		// is paused.
		eventRegistrar.register(this);
	}
	
	@Override
	public void onPause()
	{
		eventRegistrar.unregister(this);
		super.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// The clip rectangle is saved so that recreation keeps the chosen crop;
		// onRestoreInstanceState puts it back after onCreate has bound the view.
		outState.putParcelable("clipRect", imageCropView.getClipRect());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		imageCropView.setClipRect(
								(Rect) savedInstanceState.getParcelable("clipRect"));
	}
	
	@Override
	public void onBackPressed()
	{
		// Counts as a cancelled save; the footer Cancel button also routes here, so both ways out
		// are tracked the same way.
		analytics.track(
				new AnalyticsEvent.Builder()
				.screen(AnalyticsEvent.Screen.AvatarCrop)
				.action(AnalyticsEvent.Action.Save)
				.status(AnalyticsEvent.EventStatus.Cancelled)
				.build());
		
		super.onBackPressed();
	}
	
	public void setupFooter()
	{
		new FooterButtonsContainer
												.Builder()
													.setView(findViewById(
															R.id.footerContainer))
													.setPositiveButton(
																getString(R.string.labelSave),
																new View.OnClickListener()
																{
																	@Override
																			public void onClick(
																					View v)
																	{
																		saveAvatar();
																	}
																})
													.setNegativeButton(
															getString(R.string.labelCancel),
															new View.OnClickListener()
															{
																@Override
																public void onClick(
																		View v)
																{
																	onBackPressed();
																}
															})
													.build();
	}
	
	private void saveAvatar()
	{
		showProgressDialog(R.string.labelUploadingAvatar);
		Rect rect = imageCropView.getClipRect();
		// The width alone sets both upload dimensions, so the region is square; left 40 and right
		// 240 give a 200 by 200 region at (40, top).
		int size = rect.right - rect.left;
		
		// The file name is avatar_ followed by the current time in milliseconds, so each upload
		// gets a new name.
		AvatarUploadRequest request = new AvatarUploadRequest(rect.left, rect.top,
										size, size, String.format(Locale.getDefault(),
		"avatar_%d.png",
										Calendar.getInstance().getTimeInMillis()));
		
		avatarController.uploadAvatar(this, request,
							imageCropView.getImageBitmap());
	}
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AvatarEvents.Uploaded event)
	{
		// Handled as a failed upload: the error message is tracked, an auth error restarts through
		// MainActivity, and any other error is shown in a dialog while the screen stays open.
		hideProgressDialog();
		
		analytics.track(
				new AnalyticsEvent.Builder()
						.screen(AnalyticsEvent.Screen.AvatarCrop)
						.action(AnalyticsEvent.Action.Save)
						.error(event.message)
						.build());
		if (event.isAuthError())
			MainActivity.finishSyncAndRelaunch(eventRegistrar,
													this, event.message);
		else
		{
			DialogUtils.showError(this,
										getString(R.string.labelUploadError),
										event.message);
		}
	}
	
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AvatarEvents.Saved event)
	{
		hideProgressDialog();
		
		analytics.track(
				new AnalyticsEvent.Builder()
						.screen(AnalyticsEvent.Screen.AvatarCrop)
						.action(AnalyticsEvent.Action.Save)
						.status(AnalyticsEvent.EventStatus.Success)
						.build());
		
		// The session gets the new URL from the response before the screen closes.
		userSession.updateAvatar(event.response.getAvatarUrl());
		finish();
	}
}
