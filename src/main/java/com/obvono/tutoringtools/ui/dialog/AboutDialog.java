/*
 * Shows an About dialog with the app name and version in the title, a device summary, web links, a
 * licenses entry and two rows that open a feedback dialog. onCreate logs a view event and injects
 * services, onCreateView binds the views, fills in the device text and turns the link rows into
 * anchors, and onDestroyView releases the bindings. Every row tap logs an analytics selection
 * before doing anything else. Two static fields form a hidden debug switch shared by all
 * instances: ten or more taps on the device text followed by a long press arm it, and cancelling
 * the dialog while it is armed throws a RuntimeException.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.Map;

import unnamed.AppInfo;
import unnamed.DialogUtils;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.PrincipalService;
import unnamed.WebScreenService;
import unnamed.BaseDialogFragment;
import de.psdev.licensesdialog.LicensesDialog;

public class AboutDialog extends BaseDialogFragment {

  /**
   * Static, so the armed state outlives a single dialog. Only a second long press or the throw in
   * onCancel clears it.
   */
  private static boolean aboutDialogShouldTriggerForceCrashOnClose;
  /**
   * Counts taps on the device text across dialog instances. It only grows until it is reset to
   * zero along with the armed flag.
   */
  private static int aboutDialogBrandTouchCount;

  @BindView(R.id.link_varsity_tutors)
  public TextView webSite;
  @BindView(R.id.link_admissions_blog)
  public TextView adminBlog;
  @BindView(R.id.link_classroom_assesment)
  public TextView classroom;
  @BindView(R.id.link_privacy_policy)
  public TextView privacy;
  @BindView(R.id.link_terms_of_use)
  public TextView terms;
  @BindView(R.id.link_licenses)
  public TextView licenses;
  @BindView(R.id.contact_us)
  public TextView contactUs;
  @BindView(R.id.report_copyright)
  public TextView reportCopyright;
  @BindView(R.id.device_brand)
  public TextView deviceBrand;

  @Inject
  public PrincipalService principalService;
  @Inject
  public WebScreenService webScreenService;

  private Unbinder unbinder;
  private String brand;

  // Public Methods

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.View)
        .build()
    );

    setStyle(DialogFragment.STYLE_NORMAL, R.style.vt_dialog);
    // Because the instance is retained across configuration changes, onCreate, with its view event
    // and injection, runs once per fragment object rather than once per rotation.
    setRetainInstance(true);

    // Fills the injected service fields.
    TutoringToolsApplication.getComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.dialog_about, container);
    // Assigns the bound TextView fields and installs the click handlers. The deviceBrand update
    // and setupLinks below depend on this having run.
    unbinder = ButterKnife.bind(this, view);

    Map<String, String> aboutValuesMap = DialogUtils.getDeviceInfo(getContext());
    String appVersion = DialogUtils.getAppVersion(getContext());

    // The arguments fill the label_device_info format in this order: manufacturer, model, release,
    // resolution, then screen density. A key missing from the map is formatted as the text null.
    brand = getString(R.string.label_device_info,
        aboutValuesMap.get("Manufacturer"),
        aboutValuesMap.get("Model"),
        aboutValuesMap.get("Release"),
        aboutValuesMap.get("Resolution"),
        getResources().getDisplayMetrics().density);

    deviceBrand.setText(brand);

    // The title is the title_about format filled with the app name and the version string.
    getDialog().setTitle(getString(R.string.title_about, getString(R.string.app_name), appVersion));

    setupLinks();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The width cap is applied again on every resume.
    setMaxDialogWidth(R.dimen.max_dialog_fragment_width_large);
  }

  @Override
  public void onDestroyView() {
    // Nulls the bound fields and drops their listeners, so those fields must not be touched until
    // the next onCreateView.
    unbinder.unbind();
    if (getDialog() != null && getRetainInstance()) {
      // For a retained instance, clearing the dismiss message keeps the dialog from being
      // dismissed when only its view is torn down, as happens during rotation.
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // When armed, the flag and counter are reset before the throw so a later dialog starts
    // disarmed. super.onCancel is skipped on this path.
    if (aboutDialogShouldTriggerForceCrashOnClose) {
      aboutDialogShouldTriggerForceCrashOnClose = false;
      aboutDialogBrandTouchCount = 0;
      throw new RuntimeException(getString(R.string.debug_thrown_exception));
    } else {
      super.onCancel(dialog);
    }
  }

  // Instance Methods

  public final void setupLinks() {
    // Each of these rows becomes an HTML anchor on its own TextView. The licenses row is handled
    // separately below.
    setLinkText(getContext(), webSite, R.string.link_varsity_tutors, "https://www.learning.example");
    setLinkText(getContext(), adminBlog, R.string.link_admissions_blog, "https://www.learning.example/blog");
    setLinkText(getContext(), classroom, R.string.link_assessment_tools, "https://www.learning.example/classroom-assessment");
    setLinkText(getContext(), privacy, R.string.link_privacy_policy, "https://www.learning.example/privacy");
    setLinkText(getContext(), terms, R.string.link_terms_of_use, "https://www.learning.example/terms-of-use");
    // Licences is not an anchor. It is only underlined to look like a link, and its click opens
    // LicensesDialog.
    licenses.setPaintFlags(licenses.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }

  public final void setLinkText(Context context, TextView textView, int resId, String link) {
    // The label text is parsed as HTML, so any markup characters in the string resource are
    // interpreted rather than shown.
    textView.setText(Html.fromHtml("<a href=\"" + link + "\">" + context.getString(resId) + "</a>"));
    // LinkMovementMethod makes the anchor respond to taps by opening its URL.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public final void showFeedbackDialog(String title, String staticSubject) {
    // Opens SendFeedbackDialog under the tag feedback with the arguments from, staticSubject and
    // title. The from argument holds the current user's email only when a user exists and is not
    // anonymous; otherwise it is an empty string.
    FragmentManager fm = getFragmentManager();
    SendFeedbackDialog sendFeedbackDialog = new SendFeedbackDialog();
    Bundle args = new Bundle();
    args.putString("from", (AppInfo.getCurrentUser() != null && !AppInfo.getCurrentUser().getIsAnonymous()) ? AppInfo.getCurrentUser().getEmail() : "");
    args.putString("staticSubject", staticSubject);
    args.putString("title", title);
    sendFeedbackDialog.setArguments(args);
    sendFeedbackDialog.show(fm, "feedback");
  }

  @OnClick(R.id.link_varsity_tutors)
  public void onVTLinkClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "Example Learning")
        .build()
    );
  }

  @OnClick(R.id.link_terms_of_use)
  public void onTermsOfUseClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "Terms of Use")
        .build()
    );
  }

  @OnClick(R.id.link_privacy_policy)
  public void onPrivacyPolicyClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "Privacy Policy")
        .build()
    );
  }

  @OnClick(R.id.link_admissions_blog)
  public void onAdminBlogClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "Admin Blog")
        .build()
    );
  }

  @OnClick(R.id.contact_us)
  public void onContactUsClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "Contact Us")
        .build()
    );

    showFeedbackDialog(getString(R.string.title_contact_us), null);
  }

  @OnClick(R.id.report_copyright)
  public void onReportCopyrightClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "Copyright Issue")
        .build()
    );

    showFeedbackDialog(reportCopyright.getText().toString(), getString(R.string.subject_copyright_issue));
  }

  @OnClick(R.id.link_classroom_assesment)
  public void onClassroomClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "Classroom Assessment")
        .build()
    );
  }

  @OnClick(R.id.link_licenses)
  public void onLicensesClicked() {
    analyticsService.trackEvent(new AnalyticsEventBuilder()
        .setCategory(AnalyticsCategory.About)
        .setAction(Action.Selected)
        .addLabel(AnalyticsLabel.Value, "View Licences")
        .build()
    );

    // Notices are read from the raw notices resource, and the library's own license is left out.
    new LicensesDialog.Builder(getContext())
        .setNotices(R.raw.notices)
        .setIncludeOwnLicense(false)
        .build()
        .show();
  }

  @OnClick(R.id.close_button)
  public void onCloseClicked() {
    dismiss();
  }

  @OnClick(R.id.device_brand)
  public void onDeviceBrandClicked() {
    // The pre-increment logs the new count, so the tenth tap logs 10 and a long press after it
    // arms the trigger.
    ++aboutDialogBrandTouchCount;
    Logger2.d("clicked brand: %d", aboutDialogBrandTouchCount);
  }

  @OnLongClick(R.id.device_brand)
  public boolean onDeviceBrandLongClicked() {
    // A long press toggles the trigger. If armed, it disarms, zeroes the count and turns the text
    // black; otherwise a count of 10 or more arms it and turns the text red, and a count below 10
    // changes nothing. For example, nine taps then a long press do nothing, while one more tap and
    // another long press arm it. Returning true marks the long press as consumed.
    Logger2.d("long pressed brand %d", aboutDialogBrandTouchCount);
    if (aboutDialogShouldTriggerForceCrashOnClose) {
      Logger2.d("clear trigger");
      aboutDialogShouldTriggerForceCrashOnClose = false;
      aboutDialogBrandTouchCount = 0;
      deviceBrand.setTextColor(android.graphics.Color.BLACK);
    } else if (aboutDialogBrandTouchCount >= 10) {
      Logger2.d("setup trigger");
      deviceBrand.setTextColor(android.graphics.Color.RED);
      aboutDialogShouldTriggerForceCrashOnClose = true;
    }

    return true;
  }
}
