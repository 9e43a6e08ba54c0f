/*
 * Screen for buying packages of tutoring hours. It loads rate types and their packages from one of
 * two providers and shows them in a spinner and a list. Payment is taken through the Braintree
 * Drop-in flow, confirmed on a summary screen, and then the purchase is submitted.
 * purchaseManagerMode picks the provider: PurchaseManager when the user is not a client but has
 * contact setup, ClientEvents otherwise. Both providers answer through bus events of the same four
 * kinds (rate types, payment token, success, error), handled on the main thread. The order of
 * steps is: load, then populate, then the token enables Place Order, then Drop-in (206), then the
 * summary (207), then submitPayment, then the success alert and the move to the dashboard.
 */
package com.obvono.tutoringtools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemSelected;

import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.adapter.PackageButtonAdapter;
import com.obvono.tutoringtools.adapter.RateTypeSpinnerAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.Address2;
import unnamed.AnalyticsEvent;
import unnamed.BalanceMapper;
import unnamed.BalanceRecord;
import unnamed.BaseEvent;
import unnamed.CallRequester;
import unnamed.ClientEvents;
import unnamed.ClientState;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.RemoteConfig;
import unnamed.StringUtils;
import unnamed.HoursPackage;
import unnamed.PurchaseRequest;
import unnamed.WebScreenConfig;
import unnamed.WebScreenKeys;
import unnamed.PackagePricing;
import unnamed.WebScreenResolver;
import unnamed.RateTypeStore;
import unnamed.PurchaseManager;

public class OrderHoursActivity extends VTActivity implements CallRequester
{
	/**
	 * Posted on the bus only after the purchase-success alert is dismissed, just before leaving
	 * for the dashboard; it carries no data.
	 */
	public class PurchaseCompletedEvent extends BaseEvent
	{
	}

	@Inject
	public PurchaseManager purchaseManager;

	@Inject
	public ClientEvents purchaseProvider;
	@Inject
	public ClientState userManager;
	@Inject
	public EventBus eventBusHelper;
	@Inject
	public RateTypeStore rateTypeStore;
	@Inject
	public RemoteConfig dashboardConfigStore;

	@BindView(value = R.id.package_list)
	ListView listView;
	@BindView(value = R.id.type_spinner)
	Spinner typeSpinner;
	@BindView(value = R.id.place_order)
	Button placeOrder;

	/**
	 * selectedPackage and selectedRateType are captured when an order is placed, and submitPayment
	 * and onPurchaseSuccess read them later.
	 */
	private HoursPackage selectedPackage;
	private BalanceRecord selectedRateType;
	/**
	 * Position in packageAdapter. It is reset to 0 each time rate types are populated and updated
	 * on each list click.
	 */
	private int selectedPackageIndex;
	private String paymentToken, rateLabel, totalLabel, costLabel;
	/**
	 * A value of -1 means no rate type was requested by the launching intent, so the saved choice
	 * is used.
	 */
	private long requestedRateTypeId = -1;
	private boolean purchaseManagerMode = false;
	/**
	 * Starts true, and is set true again before each programmatic selection. The next list click
	 * or spinner callback, whichever comes first, only clears it and skips analytics.
	 */
	private boolean ignoreNextSelection = true;
	private PackageButtonAdapter packageAdapter;
	private RateTypeSpinnerAdapter rateTypeAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setAnalyticsScreen(AnalyticsEvent.Screen.OrderHours);
		super.onCreate(savedInstanceState);
		setContentView(2131558452);
		ButterKnife.bind(this);

		// Without an account the activity finishes before injection, so eventBusHelper stays null.
		// onDestroy guards against that case.
		if (AccountStore.getCurrentAccount() == null)
		{
			finish();
			return;
		}

		TutoringToolsApplication.getComponent().inject(this);

		if (c() != null)
			c().a(true);

		// The "rateType" extra takes priority over the saved rate type in populateRateTypes.
		if (getIntent().getExtras() != null)
			requestedRateTypeId = getIntent().getExtras().getLong("rateType", -1);

		loadOrderData();
		setToolbarIcon("dashboard.svg");

		if (userManager.isClient())
			setToolbarTitle(2131887746);
		else
			setToolbarTitle(2131887745);

		// Registration happens before loadPackages so the provider's response events have a
		// subscriber.
		registerEventBus();
		// Place Order stays disabled until setPaymentToken receives a non-null token.
		placeOrder.setEnabled(false);

		if (!userManager.isClient())
		{
			if (userManager.hasContactSetup())
			{
				purchaseManagerMode = true;
				loadPackages();
			}
			else // ERROR - !user && !client
			{
				Logger.error("Error - no client and no user with contact setup");
				// In this branch nothing is loaded, so no token arrives and Place Order stays
				// disabled.
				DialogUtils.showAlert(this, getString(2131887745), getString(2131887280), true);
			}
		}
		else
			loadPackages();
	}

	private void loadPackages()
	{
		showProgress(2131887426);
		if (purchaseManagerMode)
		{
			// The PurchaseManager path answers with PurchaseManager events. The client path sets
			// this activity as requester and answers with ClientEvents events.
			purchaseManager.prepare();
			purchaseManager.loadPackages();
		}
		else
		{
			purchaseProvider.setRequester(this);
			purchaseProvider.loadPackages();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (eventBusHelper != null)
			unregisterEventBus();
	}

	private void registerEventBus()
	{
		eventBusHelper.register(this);
	}

	private void unregisterEventBus()
	{
		eventBusHelper.unregister(this);
	}

	@OnItemClick(value = R.id.package_list)
	void onListItemClick(int position)
	{
		// The index is recorded even when analytics is skipped, because placeOrderClicked and
		// onActivityResult read it.
		selectedPackageIndex = position;
		HoursPackage clickedPackage = packageAdapter.getItem(position);
		if (ignoreNextSelection)
			ignoreNextSelection = false;
		else if (clickedPackage != null)
			analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.OrderHours).setAction(AnalyticsEvent
					  .Action.Selected)
					  .putParam(AnalyticsEvent.AnalyticsParam.Hours, clickedPackage.getHours())
					  .putParam(AnalyticsEvent.AnalyticsParam.Amount, clickedPackage.getAmount())
					  .setActivate(AnalyticsEvent.Activate.PackageType)
					  .build());
		packageAdapter.setSelectedPosition(position);
	}

	@OnItemSelected(value = R.id.type_spinner)
	void onTypeSpinnerSelected(int position)
	{
		BalanceRecord clickedRateType = rateTypeAdapter.getItem(position);
		if (ignoreNextSelection)
			ignoreNextSelection = false;
		else if (clickedRateType != null)
			analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.OrderHours).setAction(AnalyticsEvent
					  .Action.Selected).putParam(AnalyticsEvent
					  .AnalyticsParam.Value, BalanceMapper.getDisplayName(clickedRateType)).setActivate(AnalyticsEvent.Activate
					  .TutorType).build());
		// Changing the rate type swaps the list's packages but keeps selectedPackageIndex, so the
		// same position is read from the new list.
		if (clickedRateType != null)
			packageAdapter.setPackages(clickedRateType.getPackages());
	}

	@OnClick(value = R.id.place_order)
	void placeOrderClicked()
	{
		// A click does nothing until a token has arrived, or while the spinner has no selection (a
		// negative position).
		if (paymentToken == null
				  || typeSpinner.getSelectedItemPosition() < 0)
			return;
		selectedRateType = rateTypeAdapter.getItem(typeSpinner.getSelectedItemPosition());
		selectedPackage = packageAdapter.getItem(selectedPackageIndex);

		rateLabel = rateTypeAdapter.getLabel(typeSpinner.getSelectedItemPosition());
		totalLabel = packageAdapter.getTotalLabel(selectedPackageIndex);
		costLabel = packageAdapter.getCostLabel(selectedPackageIndex);

		analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PurchasedHours).setAction(AnalyticsEvent.Action.View)
				  .build());
		DropInRequest dropInRequest =
				  new DropInRequest()
							 .a(this.paymentToken)
							 .b(packageAdapter.getTotalLabel(selectedPackageIndex));
		// Request code 206 marks the Drop-in result that onActivityResult handles below.
		startActivityForResult(dropInRequest.getIntent(this), 206);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 206)
		{
			HoursPackage selectedPackage = packageAdapter.getItem(selectedPackageIndex);
			// Any code other than OK or CANCELED counts as a failure. The Exception comes from the
			// Drop-in error extra, and a generic string is used when it has no localized message.
			if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED)
			{
				Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
				String alertMessage = error.getLocalizedMessage();
				if (StringUtils.isEmpty(alertMessage))
					alertMessage = getString(2131886660);
				if (selectedPackage != null)
					analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PurchasedHours).setAction
					   (AnalyticsEvent.Action.Selected).setMessage(alertMessage)
					   .setActivate(AnalyticsEvent.Activate.PlaceOrder).putParam(AnalyticsEvent.AnalyticsParam.Hours, selectedPackage
					  .getHours()).putParam(AnalyticsEvent.AnalyticsParam.Amount, selectedPackage.getAmount()).build());
				DialogUtils.showMessage(this, getString(2131887745),
						  getString(2131886622, alertMessage));
			}
			else if (resultCode == Activity.RESULT_CANCELED)
			{
				if (selectedPackage != null)
					analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PurchasedHours).setAction
							  (AnalyticsEvent.Action.Selected).setStatus(AnalyticsEvent.EventStatus
							  .Cancelled).setActivate(AnalyticsEvent.Activate.PlaceOrder).putParam(AnalyticsEvent.AnalyticsParam
							  .Hours, selectedPackage
							  .getHours()).putParam(AnalyticsEvent.AnalyticsParam.Amount, selectedPackage.getAmount()).build());
				// A cancel is only tracked; the user stays on this screen.
				return;
			}
			else
			{
				// The selections are read again here, so the summary and the later submitPayment
				// use the spinner and list state as it is when Drop-in returns.
				selectedRateType = rateTypeAdapter.getItem(typeSpinner.getSelectedItemPosition());
				this.selectedPackage = packageAdapter.getItem(selectedPackageIndex);
				rateLabel = rateTypeAdapter.getLabel(typeSpinner.getSelectedItemPosition());
				totalLabel = packageAdapter.getTotalLabel(selectedPackageIndex);
				costLabel = packageAdapter.getCostLabel(selectedPackageIndex);
				Intent purchaseSummaryIntent = new Intent(OrderHoursActivity.this, PurchaseSummaryActivity.class);
				DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
				HoursPackage selectedPackageHours = packageAdapter.getItem(selectedPackageIndex);
				purchaseSummaryIntent.putExtra("purchaseDropInResult", result);
				purchaseSummaryIntent.putExtra("purchaseAmount",
						  packageAdapter.getPurchaseAmount(selectedPackageIndex));
				purchaseSummaryIntent.putExtra("purchaseType",
						  BalanceMapper.getDisplayName(selectedRateType));
				purchaseSummaryIntent.putExtra("purchaseHours", getString(2131886741, selectedPackageHours.getHours()));
				// The tutoring-type label depends on whether the package's tutoring type is
				// in-home.
				purchaseSummaryIntent.putExtra("tutoringType",
						  getString(selectedPackageHours.getTutoringType().isInHome() ? 2131887466 : 2131887465));

				// Request code 207 marks the summary result. Payment is submitted only when that
				// screen returns OK.
				startActivityForResult(purchaseSummaryIntent, 207);
				return;
			}
		}
		else if (requestCode == 207)
		{
			// Payment is submitted only when the result holds both a Drop-in result and a nonce;
			// any other outcome does nothing.
			if (resultCode == Activity.RESULT_OK)
			{
				DropInResult result = data.getParcelableExtra("purchaseDropInResult");
				if (result != null)
				{
					PaymentMethodNonce paymentNonce = result.getPaymentMethodNonce();
					if (paymentNonce != null)
					{
						submitPayment(paymentNonce.e());
					}
				}
			}
		}
	}

	private void submitPayment(String paymentNonce)
	{
		showProgress(2131887434);
		String paymentDescription;
		// The amount is the hourly rate times the hours, cut to an int. If the product is
		// fractional, for example 45.5 × 3 = 136.5, it becomes 136.
		int purchaseAmount = (int) (PackagePricing.getHourlyRate(selectedPackage) * selectedPackage.getHours());
		final PurchaseRequest purchase = new PurchaseRequest();
		// The description uses the labels captured when the order was placed or when Drop-in
		// returned.
		paymentDescription = getString(2131886506, rateLabel, selectedPackage.getHours(),
				  costLabel, totalLabel);

		purchase.setDescription(paymentDescription);
		purchase.setNonce(paymentNonce);
		purchase.setAmount(purchaseAmount);
		purchase.setPackageId(selectedPackage.getId());
		purchase.setAddress(new Address2());
		if (purchaseManagerMode)
		{
			// In manager mode the order is first added to the current user, and then the purchase
			// goes to PurchaseManager.
			sendOrder(purchase);
			purchaseManager.purchase(purchase);
		}
		else
			purchaseProvider.purchase(purchase);
	}

	// purchase requests
	private void sendOrder(final PurchaseRequest purchase)
	{
		userManager.getUser().addOrder(purchase.getOrder());
	}

	// service callback
	private void setPaymentToken(String paymentToken)
	{
		// A null token is ignored, so the button keeps its current state.
		if (paymentToken != null)
		{
			this.paymentToken = paymentToken;
			placeOrder.setEnabled(true);
		}
	}

	private void populateRateTypes(List<BalanceRecord> rateTypes)
	{
		// An explicitly requested rate type beats the saved one. When both are -1, the first rate
		// type is used.
		long requestedRateId = requestedRateTypeId == -1 ? rateTypeStore.getSavedRateTypeId() : requestedRateTypeId;
		long savedPackageId = rateTypeStore.getSavedPackageId();
		rateTypeAdapter = new RateTypeSpinnerAdapter(this, 2131558740, rateTypes);
		typeSpinner.setAdapter(rateTypeAdapter);

		int selectedIndex = 0;
		// Defaults to the first rate type, so rateTypes must not be empty.
		BalanceRecord selected = rateTypes.get(selectedIndex);
		if (requestedRateId != -1)
		{
			for (int i = 0; i < rateTypes.size(); i++)
			{
				long rateTypeId = rateTypes.get(i).getId();
				if (rateTypeId == requestedRateId)
				{
					selected = rateTypes.get(i);
					// The flag is set before setSelection so the spinner callback this triggers is
					// not tracked as a user choice.
					ignoreNextSelection = true;
					typeSpinner.setSelection(i);
					break;
				}
			}
		}
		packageAdapter = new PackageButtonAdapter(this, 2131558708,
				  selected.getPackages());
		listView.setAdapter(packageAdapter);
		// The saved package id is matched only within the chosen rate type's packages. If it is
		// not found, the first package stays selected.
		this.selectedPackageIndex = 0;
		if (savedPackageId != -1)
		{
			for (int i = 0; i < selected.getPackages().size(); i++)
			{
				if (selected.getPackages().get(i).getId() == savedPackageId)
				{
					ignoreNextSelection = true;
					listView.setSelection(i);
					packageAdapter.setSelectedPosition(i);
					this.selectedPackageIndex = i;
					break;
				}
			}
		}
		showNotificationsDialog();
	}

	private void onPurchaseSuccess()
	{
		showNotificationsDialog();
		// The saved ids let populateRateTypes preselect the same rate type and package on the next
		// visit.
		rateTypeStore.saveSelection(selectedRateType.getId(), selectedPackage.getId());
		analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PurchasedHours).setAction(AnalyticsEvent.Action
				  .Selected).setStatus
				  (AnalyticsEvent.EventStatus.Success).setActivate(AnalyticsEvent.Activate.PlaceOrder)
				  .putParam(AnalyticsEvent.AnalyticsParam.Hours,
						  selectedPackage.getHours())
				  .putParam(AnalyticsEvent.AnalyticsParam.Amount,
						  selectedPackage.getAmount()).build());
		// Only after the user dismisses the alert is the completion event posted and the screen
		// left.
		DialogUtils.showAlertThen(this, getString(2131887745), getString(2131887209)
				  , false, new Runnable()
				  {
					  @Override
					  public void run()
					  {
						  OrderHoursActivity.this.eventBusHelper.post(new PurchaseCompletedEvent());
						  OrderHoursActivity.this.finishToDashboard();
					  }
				  });
	}

	private void openDashboard()
	{
		Intent dashboardIntent = new Intent(this, DashboardDrawerActivity.class);
		// CLEAR_TOP with SINGLE_TOP returns to an existing dashboard instance and closes the
		// activities above it; the extra tells it the user's state changed.
		dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		dashboardIntent.putExtra("userStateChanged", true);
		startActivity(dashboardIntent);
	}

	private void launchDashboardWebView(List<WebScreenConfig> webScreenEntries)
	{
		WebScreenConfig webScreenEntry = WebScreenResolver.find(webScreenEntries, null, WebScreenKeys.Type.DASHBOARD.getKey());

		if (webScreenEntry != null)
		{
			Intent screenIntent = new Intent(this, WebProvidedScreenDrawerActivity.class);
			screenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			screenIntent.putExtras(WebScreenResolver.toExtras(webScreenEntry));
			startActivity(screenIntent);
		}
		else
		{
			Logger.warn("No dashboard webview config found");
		}
	}

	private void finishToDashboard()
	{
		// The web dashboard is used when the remote config has any web screens. If none of them is
		// a dashboard entry, only a warning is logged and nothing opens.
		List<WebScreenConfig> screens = dashboardConfigStore.getWebScreens();
		if (screens != null && screens.size() > 0)
		{
			launchDashboardWebView(screens);
		}
		else
		{
			openDashboard();
		}
	}

	private void handleError(boolean purchaseWillBeCleared, boolean logError, String errorMessage)
	{
		showNotificationsDialog();
		// Errors that clear the purchase hand off to MainActivity to finish syncing and relaunch.
		// Other errors show an alert, with optional analytics.
		if (purchaseWillBeCleared)
			MainActivity.finishSyncAndRelaunch(eventBusHelper, this, errorMessage);
		else
		{
			if (logError)
			{
				analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.OrderHours).setAction(AnalyticsEvent.Action
						  .Info)
						  .setMessage(errorMessage).build());
			}
			DialogUtils.showAlert(this, getString(2131887745), errorMessage, true);
		}
	}

	@OnClick(value = R.id.menu_item_help)
	public void onHelpZoneClicked()
	{
		openHelpZone(AnalyticsEvent.Screen.OrderHours);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClientEvents.PaymentSuccessEvent _event)
	{
		onPurchaseSuccess();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClientEvents.PaymentTokenEvent _event)
	{
		setPaymentToken(_event.token);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvents.RateTypesEvent _event)
	{
		populateRateTypes(_event.rateTypes);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final ClientEvents.ErrorEvent _event)
	{
		boolean logError = true;
		// Code 7 is tracked as a failed place-order with the package's hours and amount, so the
		// generic info event is skipped. packageAdapter must already exist here.
		if (_event.code == 7)
		{
			HoursPackage selectedPackage = packageAdapter.getItem(selectedPackageIndex);
			analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.PurchasedHours).setAction
					  (AnalyticsEvent.Action.Selected).setMessage(_event.message).setActivate(AnalyticsEvent.Activate.PlaceOrder)
					  .putParam(AnalyticsEvent.AnalyticsParam.Hours,
							  selectedPackage.getHours()).putParam(AnalyticsEvent.AnalyticsParam.Amount,
							  selectedPackage.getAmount()).build());
			logError = false;
		}
		handleError(_event.requiresRelaunch(), logError, _event.message);
	}

	/**
	 * The PurchaseManager handlers mirror the ClientEvents ones, except that their errors are
	 * always logged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PurchaseManager.PaymentSuccessEvent _event)
	{
		onPurchaseSuccess();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PurchaseManager.PaymentTokenEvent _event)
	{
		setPaymentToken(_event.token);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PurchaseManager.RateTypesEvent _event)
	{
		populateRateTypes(_event.rateTypes);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PurchaseManager.ErrorEvent _event)
	{
		handleError(_event.requiresRelaunch(), true, _event.message);
	}
}
