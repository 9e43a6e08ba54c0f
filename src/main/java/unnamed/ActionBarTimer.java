/*
 * Replaces the activity's action-bar title with an inflated custom view that shows a total time, a
 * per-question time and an optional subtitle, and keeps those views in step with the values it is
 * given. The constructor builds and installs the view only when the activity has a support action
 * bar, and it starts with the total-time parts, icon, spinner, subtitle and spacer hidden.
 * setTimes and setTotalVisible post their view changes through runOnUiThread. setSubtitle changes
 * the views directly on the calling thread.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.VTActivity;

public class ActionBarTimer {
	/**
	 * Mirrors the last visibility requested through setTotalVisible; false matches the constructor
	 * hiding the total-time text and image.
	 */
	private boolean isTotalVisible = false;

	private VTActivity activity;
	private TextView totalTimeText;
	private TextView questionTimeText;
	private SvgImageView totalTimeImage;
	private TextView subtitleText;
	private View spacerView;
	private Spinner customTitleSpinner;
	private SvgImageView customTitleIcon;

	private long totalTime;
	private long questionTime;

	public ActionBarTimer(VTActivity activity) {
		this.activity = activity;

		ActionBar actionMenu = activity.getSupportActionBar();
		if (actionMenu != null) {
			View cView = LayoutInflater.from(activity)
					.inflate(R.layout.title_timer, null);
			this.totalTimeImage = (SvgImageView) cView.findViewById(R.id.clock_image_main);
			this.totalTimeText = (TextView) cView.findViewById(R.id.time_main);
			this.questionTimeText = (TextView) cView.findViewById(R.id.time_secondary);
			this.subtitleText = (TextView) cView.findViewById(R.id.action_bar_subtitle);
			this.spacerView = cView.findViewById(R.id.spacer);
			this.customTitleIcon = (SvgImageView) cView.findViewById(R.id.action_bar_icon);
			this.customTitleSpinner = (Spinner) cView.findViewById(R.id.action_bar_spinner);

			// The background is copied through its constant state before tinting, so the color
			// filter applies to this spinner's own drawable rather than to state it may share with
			// other drawables.
			Drawable spinnerBackground = customTitleSpinner.getBackground().getConstantState().newDrawable();
			int color = ContextCompat.getColor(activity, R.color.NavSubText);
			spinnerBackground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			customTitleSpinner.setBackground(spinnerBackground);

			this.customTitleIcon.setVisibility(View.GONE);
			this.totalTimeImage.setVisibility(View.GONE);
			this.totalTimeText.setVisibility(View.GONE);
			this.customTitleSpinner.setVisibility(View.GONE);
			this.subtitleText.setVisibility(View.GONE);
			this.spacerView.setVisibility(View.GONE);

			// The built-in title is switched off so the custom view takes its place instead of
			// appearing beside it.
			actionMenu.setDisplayShowTitleEnabled(false);
			actionMenu.setCustomView(cView);
			actionMenu.setDisplayShowCustomEnabled(true);
		}
	}

	private void updateTimeLabels(long totalTime, long questionTime) {
		this.totalTimeText.setText(DateFormatUtils.formatTime(totalTime));
		this.questionTimeText.setText(DateFormatUtils.formatTime(questionTime));
	}

	private void updateTotalVisibility(boolean visible) {
		this.totalTimeText.setVisibility(visible ? View.VISIBLE : View.GONE);
		this.totalTimeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public long getQuestionTime() {
		return questionTime;
	}

	public void setSubtitle(String subtitle) {
		this.subtitleText.setText(subtitle == null ? "" : subtitle);
		this.subtitleText.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
		this.spacerView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
	}

	public void setTimes(long totalTime, long questionTime) {
		// The fields are set on the calling thread, so getQuestionTime returns the new value even
		// before the posted label update has run.
		this.totalTime = totalTime;
		this.questionTime = questionTime;

		this.activity.runOnUiThread(() -> updateTimeLabels(totalTime, questionTime));
	}

	public void setTotalVisible(boolean visible) {
		// A post happens only on a change, so repeated calls with the same value do no view work.
		if (visible != this.isTotalVisible) {
			this.isTotalVisible = visible;
			this.activity.runOnUiThread(() -> updateTotalVisibility(visible));
		}
	}
}
