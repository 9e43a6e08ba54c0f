/*
 * Shows a tutor either the client or the tutor referral screen, chosen by a boolean intent extra
 * that onCreate reads before anything depends on it. setupViewModel fills a ReferralViewModel with
 * the matching referral URL from PrincipalService and with string resources, and bindReferralViews
 * renders it. The blurb gets a bold incentive and, on the client screen, a tappable link to a
 * bundled details page. Tapping the link text copies the URL to the clipboard. The send button
 * opens a share chooser with a message built from the URL, or shows a toast when there is no URL.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.WebProvidedScreenActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.PrincipalService;
import unnamed.DialogUtils;
import unnamed.StringUtils;
import javax.inject.Inject;

/**
 * We show referral screens to the tutor so that he/she can share a referral link with clients
 * and/or with fellow tutors.
 * <p/>
 * Only the referral URL is dynamic; the labels and messages come from string resources.
 */
public class ReferralActivity extends VTActivity {

  /**
   * Injected in onCreate, and setupViewModel reads it, so the inject call must stay ahead of
   * setupViewModel.
   */
  @Inject public PrincipalService principalService;

  @BindView(R.id.referral_blurb_text_view) public TextView referralBlurbTextView;
  @BindView(R.id.referral_link_text_view) public TextView referralLinkTextView;
  @BindView(R.id.referral_header_text_view) public TextView referralHeaderTextView;
  @BindView(R.id.referral_link_label_text_view) public TextView referralLinkLabelTextView;
  @BindView(R.id.send_referral_button) public Button sendReferralButton;

  private ReferralViewModel viewModel;
  /**
   * Callers set this extra to true for the client screen. If it is absent or false, the tutor
   * screen is shown.
   */
  public static final String PARAM_IS_FOR_CLIENT_REFERRAL = "isForClientReferral";

  /**
   * Stays false, meaning the tutor screen, when the activity starts without extras.
   */
  private boolean isForClientReferral = false;

  /**
   * Holds the URL and resource strings for one referral screen. The chooser title, subject and
   * message format feed the share intent, and the other fields feed the screen and the clipboard.
   * As an inner class, each instance keeps a reference to its activity.
   */
  public class ReferralViewModel {
    private String chooserTitle;
    private String clipDescriptionText;
    private String formatBlurb;
    private String referralUrl;
    private String subjectText;
    private String incentiveText;
    private String formatReferralMessage;
    private String referralHeader;
    private String referralLinkLabel;

    public String getChooserTitle() { return this.chooserTitle; }
    public String getClipDescription() { return this.clipDescriptionText; }
    public String getFormatBlurb() { return this.formatBlurb; }
    public String getReferralUrl() { return this.referralUrl; }
    public String getSubjectText() { return this.subjectText; }
    public String getIncentiveText() { return this.incentiveText; }
    public String getFormatReferralMessage() { return this.formatReferralMessage; }
    public String getReferralHeader() { return this.referralHeader; }
    public String getReferralLinkLabel() { return this.referralLinkLabel; }

    public void setChooserTitle(String value) { this.chooserTitle = value; }
    public void setClipDescription(String value) { this.clipDescriptionText = value; }
    public void setFormatBlurb(String value) { this.formatBlurb = value; }
    public void setReferralUrl(String value) { this.referralUrl = value; }
    public void setSubjectText(String value) { this.subjectText = value; }
    public void setIncentiveText(String value) { this.incentiveText = value; }
    public void setFormatReferralMessage(String value) { this.formatReferralMessage = value; }
    public void setReferralHeader(String value) { this.referralHeader = value; }
    public void setReferralLinkLabel(String value) { this.referralLinkLabel = value; }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_referral);
    // Binding has to follow setContentView so that the @BindView ids are found in the inflated
    // layout.
    ButterKnife.bind(this);
    TutoringToolsApplication.getAppComponent().inject(this);

    if (getSupportActionBar() != null)
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Must run before the analytics, title and view model steps, because each of them branches on
    // isForClientReferral.
    readIntentExtras();

    setAnalyticsScreen(this.isForClientReferral ? AnalyticsEvent.AnalyticsCategory.ReferClients : AnalyticsEvent.AnalyticsCategory.ReferTutors);

    setTitle(getString(this.isForClientReferral ? R.string.title_referral_client_activity : R.string.title_referral_tutor_activity));

    setupViewModel();
    bindReferralViews();
  }

  /**
   * Depends on setupViewModel having run, since every text shown here comes from viewModel.
   */
  public final void bindReferralViews() {
    final List<CharacterStyle> blurbSpanList = new ArrayList<>();

    // On the tutor screen this stays empty and blurbSpanList gets no spans, so the second format
    // argument carries neither text nor styling.
    String clientDetailsLinkText = "";
    if (this.isForClientReferral) {
      sendReferralButton.setText(R.string.button_share_referral_client);

      clientDetailsLinkText = getString(R.string.referral_client_details_link_text);
      // Tapping the span goes through the static helper with ReferralActivity.this, which opens
      // the details screen.
      final ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          ReferralActivity.openReferralDetailsFromLink(ReferralActivity.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          // Removes the underline that a ClickableSpan draws by default. The link's color is set
          // by the ForegroundColorSpan added next.
          ds.setUnderlineText(false);
        }
      };
      blurbSpanList.add(clickableSpan);
      blurbSpanList.add(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ListLightText)));
    } else {
      sendReferralButton.setText(R.string.button_share_referral);
    }

    // Replaces the %1$s and %2$s placeholders in the blurb format with their own text and spans.
    // The incentive is always bold, and on the client screen the details text is clickable and
    // colored.
    final SpannableString blurbFormatted = StringUtils.formatSpans(viewModel.getFormatBlurb(),
      new StringUtils.FormatArg("%1$s", viewModel.getIncentiveText(), new StyleSpan(Typeface.BOLD)),
      new StringUtils.FormatArg("%2$s", clientDetailsLinkText, blurbSpanList.toArray(new CharacterStyle[blurbSpanList.size()])));

    referralBlurbTextView.setText(blurbFormatted);
    // The ClickableSpan only receives taps with LinkMovementMethod set. The transparent highlight
    // hides the tap highlight on the link.
    referralBlurbTextView.setMovementMethod(LinkMovementMethod.getInstance());
    referralBlurbTextView.setHighlightColor(Color.TRANSPARENT);

    referralLinkTextView.setText(viewModel.getReferralUrl());
    referralHeaderTextView.setText(viewModel.getReferralHeader());
    referralLinkLabelTextView.setText(viewModel.getReferralLinkLabel());
  }

  public final void readIntentExtras() {
    Intent intent = getIntent();
    // A missing intent or missing extras leave isForClientReferral at false.
    Bundle extras = (intent != null) ? intent.getExtras() : null;

    if (extras != null)
      this.isForClientReferral = extras.getBoolean(PARAM_IS_FOR_CLIENT_REFERRAL, false);
  }

  @OnClick(R.id.referral_link_text_view)
  public void onReferralLinkClick() {
    // Copies the text the link view shows, which bindReferralViews set to the referral URL. The
    // clip is labeled with the clip description of the current screen.
    final ClipData clip = ClipData.newPlainText(viewModel.getClipDescription(), referralLinkTextView.getText());

    if (clip != null) {
      final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setPrimaryClip(clip);
      DialogUtils.showOrUpdateToast(null, this, getString(R.string.toast_copied_referral_to_clipboard), Toast.LENGTH_LONG);
    }
  }

  /**
   * Both branches set all nine fields. The URL is the only value that does not come from
   * resources, and onSendReferralButtonTouched checks it for null.
   */
  public final void setupViewModel() {
    this.viewModel = new ReferralViewModel();
    if (this.isForClientReferral) {
      this.viewModel.setReferralUrl(principalService.getClientReferralUrl());

      this.viewModel.setReferralHeader(getString(R.string.referral_client_screen_header));
      this.viewModel.setFormatBlurb(getString(R.string.format_referral_client_blurb));
      this.viewModel.setIncentiveText(getString(R.string.referral_client_blurb_incentive));
      this.viewModel.setClipDescription(getString(R.string.referral_client_clip_description));
      this.viewModel.setSubjectText(getString(R.string.referral_client_subject));
      this.viewModel.setFormatReferralMessage(getString(R.string.format_referral_client_message));
      this.viewModel.setChooserTitle(getString(R.string.referral_client_share_chooser_title));
      this.viewModel.setReferralLinkLabel(getString(R.string.referral_client_link_header));
    } else {
      this.viewModel.setReferralUrl(principalService.getTutorReferralUrl());

      this.viewModel.setReferralHeader(getString(R.string.referral_tutor_screen_header));
      this.viewModel.setFormatBlurb(getString(R.string.format_referral_tutor_blurb));
      this.viewModel.setIncentiveText(getString(R.string.referral_tutor_blurb_incentive));
      this.viewModel.setClipDescription(getString(R.string.referral_tutor_clip_description));
      this.viewModel.setSubjectText(getString(R.string.referral_tutor_subject));
      this.viewModel.setFormatReferralMessage(getString(R.string.format_referral_tutor_message));
      this.viewModel.setChooserTitle(getString(R.string.referral_tutor_share_chooser_title));
      this.viewModel.setReferralLinkLabel(getString(R.string.referral_tutor_link_header));
    }
  }

  /**
   * Static entry point used by the blurb's ClickableSpan; it forwards to the given activity.
   */
  public static void openReferralDetailsFromLink(ReferralActivity activity) {
    activity.launchReferralDetailsScreen();
  }

  public final void launchReferralDetailsScreen() {

    Intent intent = new Intent(this, WebProvidedScreenActivity.class);
    Bundle extras = new Bundle();
    extras.putString("webScreenTitle", getString(R.string.referral_client_details_title));
    // Points the web screen at an HTML file packaged in the app's assets rather than a remote
    // page.
    extras.putString("webScreenUrl", "file:///android_asset/webview/client_referral_details.html");
    extras.putBoolean("webScreenShowCloseHomeIcon", true);
    extras.putBoolean("webScreenNoMenuOptions", true);
    intent.putExtras(extras);
    startActivity(intent);
  }

  @OnClick(R.id.send_referral_button)
  public void onSendReferralButtonTouched() {
    // Without a URL nothing is shared, and a toast is shown instead.
    if (this.viewModel.getReferralUrl() != null) {
      Intent sendIntent = new Intent();

      final String subjectText = viewModel.getSubjectText();
      // The URL fills the first placeholder of the message format. For example, a format "Join:
      // %s" with URL u gives "Join: u".
      final String messageText = String.format(viewModel.getFormatReferralMessage(), viewModel.getReferralUrl());

      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
      sendIntent.putExtra(Intent.EXTRA_TEXT, messageText);
      sendIntent.setType("text/plain");

      Intent shareChooserIntent = Intent.createChooser(sendIntent, viewModel.getChooserTitle());
      // The event uses analyticsScreen, which onCreate set to ReferClients or ReferTutors. It is
      // tracked before the chooser opens, so it counts opening the chooser, not a finished share.
      analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
        .setCategory(analyticsScreen)
        .setAction(AnalyticsEvent.Action.Share)
        .build());

      startActivity(shareChooserIntent);
    } else {
      DialogUtils.showOrUpdateToast(null, this, getString(R.string.no_referral_url_message), Toast.LENGTH_LONG);
    }
  }
}
