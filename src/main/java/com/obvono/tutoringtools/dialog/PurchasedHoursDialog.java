/*
 * Shows one credit entry read-only: its date, type, signed duration and dollar amount, with a
 * single OK button that dismisses. The entry can arrive before or after the view exists, because
 * setCredit and onCreateView both call updateViews, which does nothing until both the credit and
 * the bound views are present.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.CreditEntry;
import unnamed.DateFormats;

public class PurchasedHoursDialog extends BaseDialog
{
	public static final SimpleDateFormat dateFormat = DateFormats.dateFormat();
	/**
	 * The amount is always formatted as US dollars, whatever the device locale.
	 */
	public static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

	@BindView
	TextView creditDate;
	@BindView
	TextView creditType;
	@BindView
	TextView duration;
	@BindView
	TextView amount;

	private CreditEntry credit;
	private Unbinder unbinder;

	public void setCredit(CreditEntry credit)
	{
		this.credit = credit;
		updateViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.ActivityLogDetails).action(AnalyticsEvent.Action.View).param(AnalyticsEvent.AnalyticsParam.Value, "Purchased Hours").build());

		setStyle(STYLE_NORMAL, R.style.dialog);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_dialog_purchased_hours, container);

		unbinder = ButterKnife.bind(this, layout);

		getDialog().setTitle(R.string.lessonDetailsText);

		updateViews();
		initFooter(layout.findViewById(R.id.buttons_footer));

		return layout;
	}

	public void initFooter(View layout)
	{
		new FooterButtonsContainer.Builder()
		  .setView(layout)
		  .setVertical(false)
		  .setPositiveButton(getString(R.string.okText), new View.OnClickListener()
             {

                 @Override
                 public void onClick(View v)
                 {
                     close();
                 }
             })
		  .build();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The fixed width is applied after super.onResume here.
		setDialogWidth(R.dimen.dialogWidth);
	}

	private void updateViews()
	{
		// creditDate stands in for all four bound views, since binding assigns them together and
		// unbind clears them together.
		if ((null != credit) && (null != creditDate))
		{
			creditDate.setText(dateFormat.format(credit.getDate().getTime()));
			creditType.setText(credit.getType());

			// Seconds become milliseconds, and the absolute value is formatted with the sign added
			// by hand: -5400 seconds formats 5400000 ms and gets a leading '-'.
			String durationText = DateFormats.formatDuration(Math.abs(credit.getSeconds()) * 1000);

			if (credit.getSeconds() < 0)
				durationText = '-' + durationText;

			duration.setText(durationText);
			// Cents are divided as a float, so 12345 becomes 123.45 and is shown as "$123.45".
			amount.setText(currencyFormat.format(credit.getAmountCents() / 100F));
		}
	}

	@Override
	public void onDestroyView()
	{
		unbinder.unbind();

		// Keeps the retained fragment from being dismissed when its old dialog's view is torn
		// down.
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);

		super.onDestroyView();
	}

	void close()
	{
		dismiss();
	}
}
