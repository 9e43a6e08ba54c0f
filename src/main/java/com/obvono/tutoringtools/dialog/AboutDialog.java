/*
 * Shows an About dialog that lists device and app version details, offers styled links, and lets
 * the user send feedback, open a web contact screen, read what's new or view licences. onCreate
 * records a view event, sets the dialog style, keeps the instance across configuration changes and
 * injects the feature checker and remote config. onCreateView inflates and binds the layout,
 * builds the device line and title, then styles the links. The click handlers mostly record
 * analytics events, and a few also start another screen or dialog. Two static fields count taps on
 * the device line across dialog instances, and cancelling the dialog while they are armed throws
 * an exception.
 */
package com.obvono.tutoringtools.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.WebProvidedScreenActivity;
import com.obvono.tutoringtools.activity.WhatsNewActivity;

import java.util.Map;

import javax.inject.Inject;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.DialogUtils;
import unnamed.FeedbackEvents;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.RemoteConfig;
import unnamed.RequestTutorLink;
import unnamed.StringUtils;
import unnamed.jj;

public class AboutDialog extends BaseDialog {

    /**
     * Both fields are static, so the tap count and armed flag outlive any one dialog and persist
     * for the life of the process. They reset only when a long press disarms the trigger or when
     * onCancel fires it.
     */
    private static int clickCount;
    private static boolean brandTriggerArmed;

    /**
     * Injected at the end of onCreate and read only in setupLinks, which decides whether the
     * what's-new entry is shown.
     */
    @Inject
    public FeedbackEvents featureChecker;
    /**
     * Supplies the "contact_us" link in onContactUsClicked, and its absence switches that handler
     * to the feedback dialog.
     */
    @Inject
    public RemoteConfig remoteConfig;

    @BindView(R.id.about_web_site)
    TextView webSite;

    @BindView(R.id.about_admin_blog)
    TextView adminBlog;

    @BindView(R.id.about_classroom)
    TextView classroom;

    @BindView(R.id.about_privacy)
    TextView privacy;

    @BindView(R.id.about_terms)
    TextView terms;

    @BindView(R.id.about_licenses)
    TextView licenses;

    @BindView(2131363259)
    TextView whatsNew;

    @BindView(2131362189)
    TextView contactUs;

    @BindView(2131362807)
    TextView reportCopyright;

    @BindView(2131362258)
    TextView deviceBrand;

    /**
     * The formatted device line shown in deviceBrand, rebuilt each time the view is created.
     */
    private String deviceInfo;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so each created
     * view is bound and unbound exactly once.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.View)
                .build());
        setStyle(STYLE_NORMAL, 2131952190);
        setRetainInstance(true);
        // Injection runs after the analytics call and style setup. featureChecker and remoteConfig
        // are only read later in onCreateView and click handlers, which the fragment lifecycle
        // calls after onCreate.
        TutoringToolsApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_about, container);
        // Binding must come before any use of deviceBrand or the link views below, which stay null
        // until it runs.
        unbinder = ButterKnife.bind(this, v);

        Map<String, String> deviceDetails = DialogUtils.getDeviceDetails(getContext());
        String versionInfo = DialogUtils.getVersionName(getContext());
        // Arguments are passed in this order: manufacturer, model, release, resolution and screen
        // density as a float, so the format resource must take them in that order.
        String info = getString(2131886874,
                                deviceDetails.get("Manufacturer"),
                                deviceDetails.get("Model"),
                                deviceDetails.get("Release"),
                                deviceDetails.get("Resolution"),
                                getResources().getDisplayMetrics().density);
        // Appends a fixed tag, so formatted text "X" becomes "X <release>".
        info += String.format(" <%s>", "release");
        deviceInfo = info;
        deviceBrand.setText(deviceInfo);

        String dialogTitle = getString(2131887663,
                                       getString(R.string.app_short_name),
                                       versionInfo);
        getDialog().setTitle(dialogTitle);
        // Runs last because it styles views that only exist after binding.
        setupLinks();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is applied on every resume, so it is restored each time the dialog returns to
        // the foreground.
        setDialogWidth(2131165458);
    }

    private void setupLinks() {
        // Each of the five link views is paired with two string resources. The click handlers for
        // these views further down only record analytics.
        DialogUtils.setupLink(getContext(), webSite, 2131886957, 2131887919);
        DialogUtils.setupLink(getContext(), adminBlog, 2131886941, 2131887915);
        DialogUtils.setupLink(getContext(), classroom, 2131886942, 2131887916);
        DialogUtils.setupLink(getContext(), privacy, 2131886950, 2131887917);
        DialogUtils.setupLink(getContext(), terms, 2131886955, 2131887918);
        // OR-ing the underline flag keeps the view's existing paint flags while adding the
        // underline.
        licenses.setPaintFlags(licenses.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        whatsNew.setPaintFlags(whatsNew.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // When the feature key set is not enabled, GONE hides the what's-new entry and removes its
        // space from the layout. That entry is still bound and clickable only when visible.
        if (!featureChecker.isEnabled(getResources().getStringArray(R.array.feature_key_whats_new))) {
            whatsNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The retained dialog's dismiss message is cleared before the view goes. Otherwise tearing
        // the view down on a configuration change would send a dismiss notification even though
        // the retained fragment lives on.
        unbinder.unbind();
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    private void sendFeedback(String title, String staticSubject) {
        jj fm = getFragmentManager();
        SendFeedbackDialog sendFeedback = new SendFeedbackDialog();
        Bundle args = new Bundle();
        // An empty "from" is used when no account exists or it is anonymous, otherwise the account
        // email. staticSubject may be null, because onContactUsClicked passes null.
        String emailAddress = AccountStore.getCurrent() == null || AccountStore.getCurrent().isAnonymous()
                ? ""
                : AccountStore.getCurrent().getEmail();
        args.putString("from", emailAddress);
        args.putString("staticSubject", staticSubject);
        args.putString("title", title);
        sendFeedback.setArguments(args);
        sendFeedback.show(fm, "feedback");
    }

    private void openWebScreen(String webUrl) {
        // Opens the web screen with the feedback title, the given URL, its analytics screen, a
        // close/home icon and no menu options.
        Intent webScreen = new Intent(getContext(), WebProvidedScreenActivity.class);
        Bundle args = new Bundle();
        args.putString("webScreenTitle", getString(R.string.send_feedback_title));
        args.putString("webScreenUrl", webUrl);
        args.putSerializable("webScreenAnalyticsScreen", AnalyticsEvent.Screen.SendFeedbackWeb);
        args.putBoolean("webScreenShowCloseHomeIcon", true);
        args.putBoolean("webScreenNoMenuOptions", true);
        webScreen.putExtras(args);
        startActivity(webScreen);
    }

    @SuppressWarnings("unused")
    @OnClick(2131362189)
    void onContactUsClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Contact Us")
                .build());
        RequestTutorLink rtl = remoteConfig.getLink("contact_us");

        // Falls back to the feedback dialog when the remote link is missing or its URL is empty.
        // Only a non-empty URL opens the web screen.
        if ((rtl != null) && StringUtils.isNotEmpty(rtl.getUrl())) {
            openWebScreen(rtl.getUrl());
        }
        else {
            sendFeedback(getString(R.string.send_feedback_title), null);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(2131362807)
    void onReportCopyrightClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Copyright Issue")
                .build());
        // The feedback title is the button's own label, and the subject is a fixed string.
        sendFeedback(reportCopyright.getText().toString(),
                     getString(R.string.send_feedback_copyright_fixed_subject));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_web_site)
    void onVTLinkClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Varsity Tutors")
                .build());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_admin_blog)
    void onAdminBlogClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Admin Blog")
                .build());
    }

    @SuppressWarnings("unused")
    @OnClick(2131363259)
    void onWhatsNewClicked() {
        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.WhatsNew)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Whats New")
                .build());
        startActivity(new Intent(getContext(), WhatsNewActivity.class));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_classroom)
    void onClassroomClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Classroom Assessment")
                .build());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_privacy)
    void onPrivacyPolicyClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Privacy Policy")
                .build());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_terms)
    void onTermsOfUseClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "Terms of Use")
                .build());
    }

    @SuppressWarnings("unused")
    @OnClick(2131362258)
    void onDeviceBrandClicked() {
        // Each tap raises the shared count, which nothing here caps or resets, and logs it. Ten or
        // more taps let the next long press arm the trigger.
        clickCount++;
        Logger.log("clicked brand: %d", clickCount);
    }

    @SuppressWarnings("unused")
    @OnClick(2131362155)
    void onCloseClicked() {
        dismiss();
    }

    // After enough taps a long press arms a trigger that makes cancelling the dialog crash on purpose.
    @SuppressWarnings("unused")
    @OnLongClick(2131362258)
    boolean onDeviceBrandLongClicked() {
        Logger.log("long pressed brand %d", clickCount);
        // A long press toggles the trigger. If it is armed, the press disarms it, zeroes the count
        // and turns the text black. If not, it arms only at 10 or more taps, so 9 taps and a long
        // press do nothing, while 10 taps and a long press turn the text red.
        if (brandTriggerArmed) {
            Logger.log("clear trigger");
            brandTriggerArmed = false;
            clickCount = 0;
            deviceBrand.setTextColor(Color.BLACK);
        }
        else if (clickCount >= 10) {
            Logger.log("setup trigger");
            deviceBrand.setTextColor(Color.RED);
            brandTriggerArmed = true;
        }
        // Returning true consumes the long press.
        return true;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.about_licenses)
    void onLicensesClicked() {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.About)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.Param.Value, "View Licences")
                .build());
        // The licence dialog is built with cancelable(false), and its content comes from a raw
        // resource.
        new MessageDialog.Builder(getContext())
                .content(R.raw.licenses)
                .cancelable(false)
                .build()
                .show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // State is reset before throwing, so a fresh dialog starts disarmed. On this path
        // super.onCancel is never reached.
        if (brandTriggerArmed) {
            brandTriggerArmed = false;
            clickCount = 0;
            throw new RuntimeException(getString(2131886489));
        }
        super.onCancel(dialog);
    }
}
