/*
 * Shows one tutor's profile. onCreateView inflates and binds the layout, injects the services,
 * reads the Tutor from the arguments and has populateTutorDetails fill each text field and load
 * the photo. A global layout listener rechecks after each layout whether the about text is
 * ellipsized and shows the read-more controls only then. onExpandClicked flips isExpanded, rotates
 * the arrow and animates the about text's maxLines between minLines and MAX_LINES.
 * onSaveInstanceState stores that flag and onCreateView passes a saved true flag to
 * onExpandClicked. Clicking the photo opens a zoom overlay, and the message label opens a
 * conversation through a VTActivity host.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel;
import com.obvono.common.data.Degree;
import com.obvono.common.data.Score;
import com.obvono.common.data.Subject;
import com.obvono.common.data.Tutor;
import com.obvono.common.data.TutorPhoneNumber;
import com.obvono.common.data.util.TutorUtil;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.data.ExpandImageInfo;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.client.ImageOverlayActivity;
import com.obvono.tutoringtools.ui.activity.client.TutorDetailActivity;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.DateFormatter2;
import javax.inject.Inject;
import unnamed.ImageLoader;
import unnamed.MainNavigator;
import unnamed.PrincipalService;
import unnamed.StringUtils;

/**
 * Shows all details for a tutor. Requires the Tutor object to be passed as the TUTOR_SERIALIZABLE bundle argument.
 */
public class TutorDetailsFragment extends BaseFragment {

  /**
   * Argument key under which the caller stores the serializable Tutor that onCreateView reads.
   */
  public static final String TUTOR_SERIALIZABLE = "tutorObj";
  /**
   * Saved-state key for isExpanded, written in onSaveInstanceState and checked in onCreateView.
   */
  private static final String DATA_EXPANDED = "expanded";
  // bounds for animating the maxlines of the about text when the expand arrow is clicked. Absurdly high
  // number to effectively force text display to be unlimited.
  private static final int MAX_LINES = 200;
  /**
   * Duration in milliseconds shared by the arrow rotation and the maxLines animation.
   */
  private static final int animSpeed = 200;
  @BindView(R.id.scrollView)
  public ScrollView scrollView;
  @BindView(R.id.tutor_image)
  public ImageView tutorImage;
  @BindView(R.id.tutor_name)
  public TextView nameText;
  @BindView(R.id.tutor_about)
  public TextView aboutText;
  @BindView(R.id.tutor_education)
  public TextView educationText;
  @BindView(R.id.tutor_scores)
  public TextView scoresText;
  @BindView(R.id.tutor_subjects)
  public TextView subjectText;
  @BindView(R.id.tutor_hobbies)
  public TextView hobbiesText;
  @BindView(R.id.expand_wrapper)
  public LinearLayout expandWrapper;
  @BindView(R.id.expand_label)
  public TextView expandLabel;
  @BindView(R.id.expand_arrow)
  public SvgImageView expandArrow;
  @BindView(R.id.contact_phone)
  public TextView contactPhone;
  @BindView(R.id.contact_email)
  public TextView contactEmail;
  @BindView(R.id.contact_message)
  public TextView contactMessage;
  /**
   * The default of 4 only holds until onCreateView replaces it with the tutor_min_line_count
   * resource.
   */
  private int minLines = 4; // bounds for animating the maxlines of the about text when the expand arrow is clicked.
  @Inject
  public ImageLoader imageLoadingService;
  @Inject
  public PrincipalService principalService;
  private Unbinder unbinder;
  private Tutor tutor;
  /**
   * Profile path cached by populateTutorDetails so the zoom overlay is given the same image that
   * was loaded here.
   */
  private String imageUrl;
  /**
   * Recomputed by updateExpandVisibility on each global layout; while false, onExpandClicked
   * ignores clicks.
   */
  private boolean canExpand;
  private boolean isExpanded;
  /**
   * Kept in a field so the same listener instance can later be removed in onExpandClicked and
   * onDestroyView.
   */
  private ViewTreeObserver.OnGlobalLayoutListener aboutTextLayoutListener;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    analyticsService.track(new AnalyticsEventBuilder()
        .category(AnalyticsCategory.TutorProfile)
        .action(Action.View)
        .build());
    View view = inflater.inflate(R.layout.fragment_tutor_details, container, false);
    // Binding must come before populateTutorDetails, which writes into the bound views.
    unbinder = ButterKnife.bind(this, view);
    // Injection must also come first, because populateTutorDetails uses imageLoadingService and
    // principalService.
    TutoringToolsApplication.getAppComponent().inject(this);

    minLines = getContext().getResources().getInteger(R.integer.tutor_min_line_count);

    // Underline the message tutor label
    SpannableString spanString = new SpannableString(contactMessage.getText() + "\n");
    // The span covers the whole label, including the newline appended above.
    spanString.setSpan(new URLSpan(""), 0, spanString.length(), 0);
    contactMessage.setText(spanString);

    // Print information about the tutor when possible.
    Bundle args = getArguments();
    if (args != null) {
      tutor = (Tutor)args.getSerializable(TUTOR_SERIALIZABLE);
    }

    populateTutorDetails();

    // Whether text is ellipsized is known only after layout, so the check runs on each global
    // layout pass rather than once here.
    aboutText.getViewTreeObserver().addOnGlobalLayoutListener(aboutTextLayoutListener = () -> updateExpandVisibility());

    // Update UI when reconstructed after config change
    if (savedInstanceState != null && savedInstanceState.getBoolean(DATA_EXPANDED, false)) {
      onExpandClicked();
    }

    return view;
  }

  @Override
  public void onSaveInstanceState(final Bundle instanceState) {
    super.onSaveInstanceState(instanceState);
    instanceState.putBoolean(DATA_EXPANDED, isExpanded);
  }

  @Override
  public void onDestroyView() {
    // Removes the global layout listener from the window's observer (the view is already detached
    // here, so its own observer is a new one), then clears the bound view fields.
    requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(aboutTextLayoutListener);
    // Nulls the bound fields and detaches the click listeners; a second unbind on the same binder
    // throws IllegalStateException.
    unbinder.unbind();
    super.onDestroyView();
  }

  @OnClick(R.id.tutor_image)
  public void onTutorImageClicked() {
    analyticsService.track(new AnalyticsEventBuilder()
        .category(AnalyticsCategory.TutorProfile)
        .action(Action.Selected)
        .flow(AnalyticsFlow.Zoom)
        .build());

    Intent intent = new Intent(getContext(), ImageOverlayActivity.class);
    // Together with overridePendingTransition(0, 0) below, this suppresses the system transition
    // for the overlay.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    ExpandImageInfo info = new ExpandImageInfo();
    int[] screenLocation = new int[2];
    // The screen position plus the current width and height give the image's starting rectangle,
    // and the two dimens give its expanded size.
    tutorImage.getLocationOnScreen(screenLocation);
    info.xStart = screenLocation[0];
    info.yStart = screenLocation[1];
    info.widthStart = tutorImage.getWidth();
    info.heightStart = tutorImage.getHeight();
    // getDimensionPixelSize rounds while getDimensionPixelOffset truncates, so for a dimen of
    // 120.6px the height is 121 and the width would be 120.
    info.heightEnd = getContext().getResources().getDimensionPixelSize(R.dimen.tutor_image_height_expanded);
    info.widthEnd = getContext().getResources().getDimensionPixelOffset(R.dimen.tutor_image_width_expanded);
    info.imageURL = imageUrl;
    intent.putExtra("imageInfo", info);

    getActivity().startActivity(intent);

    // No animation here
    getActivity().overridePendingTransition(0, 0);
  }

  /**
   * Bound to the about text and all three expand controls, and also called from onCreateView on
   * restore; it does nothing while canExpand is false.
   */
  @OnClick({R.id.tutor_about, R.id.expand_wrapper, R.id.expand_label, R.id.expand_arrow})
  public void onExpandClicked() {
    if (canExpand) {
      // Removing the listener stops later layouts from recomputing canExpand: fully expanded text
      // has no ellipsis, so the controls would be hidden and collapsing would become impossible.
      aboutText.getViewTreeObserver().removeOnGlobalLayoutListener(aboutTextLayoutListener);

      isExpanded = !isExpanded;
      expandLabel.setText(isExpanded ? R.string.message_read_less : R.string.message_read_more);

      // The arrow turns from 0 to 180 degrees on expand and back from 180 to 0 on collapse.
      ObjectAnimator animator = ObjectAnimator.ofFloat(expandArrow, "rotation", isExpanded ? 0f : 180f, isExpanded ? 180f : 0f);
      animator.setDuration(animSpeed);
      animator.start();

      // Expanding targets 200 lines; collapsing returns to minLines, for example 4 when the
      // resource matches the default.
      int maxLines = isExpanded ? MAX_LINES : minLines;
      analyticsService.track(new AnalyticsEventBuilder()
          .category(AnalyticsCategory.TutorProfile)
          .action(Action.Selected)
          .label(AnalyticsLabel.Value, "Bio")
          .flow(isExpanded ? AnalyticsFlow.Expand : AnalyticsFlow.Collapse)
          .build());
      // With a single value, the animator starts from the view's current maxLines and steps
      // through setMaxLines to the target.
      ObjectAnimator animator2 = ObjectAnimator.ofInt(aboutText, "maxLines", maxLines);
      animator2.setDuration(animSpeed);
      animator2.start();
    }
  }

  @OnClick(R.id.contact_message)
  public void onContactMessageClicked() {
    // Navigation only works from a VTActivity host; otherwise the click does nothing.
    if (getActivity() instanceof VTActivity) {
      String personId = tutor.getUid();
      // A tutor without a uid has no one to message, so the click is ignored.
      if (StringUtils.hasText(personId)) {
        analyticsService.track(new AnalyticsEventBuilder()
            .category(AnalyticsCategory.TutorProfile)
            .action(Action.Contact)
            .flow(AnalyticsFlow.Message)
            .label(AnalyticsLabel.Value, personId)
            .label(AnalyticsLabel.Type, "Tutor")
            .build());

        // The tutor's uid is passed as the conversation contact for the Messaging drawer
        // destination.
        Bundle bundle = new Bundle();
        bundle.putString("messagingContactIdentity", personId);
        bundle.putString("paramEmptyText", "");
        ((VTActivity)getActivity()).openCrossDrawer(DrawerActivity.DrawerDestination.Messaging, bundle, MainNavigator.Destination.MessagingConversation);
      }
    }
  }

  /**
   * The listener target: it sets canExpand and shows or hides the expand controls to match.
   */
  private void updateExpandVisibility() {
    canExpand = isTextEllipsized(aboutText);
    expandWrapper.setVisibility(canExpand ? View.VISIBLE : View.GONE);
  }

  /**
   * Returns true only when the text has a layout and at least one line reports ellipsized
   * characters; before the first layout getLayout is null and the result is false.
   */
  public final boolean isTextEllipsized(TextView textView) {
    boolean result = false;
      Layout layout = textView.getLayout();
      if (layout != null) {
        int lines = layout.getLineCount();
        if(lines > 0) {
          // ellipsized if any line has been cut short
          for (int i = 0; i < lines; i++) {
            if (layout.getEllipsisCount(i) > 0) {
              result = true;
              break;
            }
          }
      }
    }
    return result;
  }

  /**
   * Cuts a trailing separator before display, so "Math\nArt\n" with 1 shows "Math\nArt". A builder
   * no longer than numCharsToTrim is left as is, and an empty one shows tutor_no_data.
   */
  public final void setTrimmedText(TextView textView, StringBuilder strBuilder, int numCharsToTrim) {
    if(strBuilder.length() > numCharsToTrim) {
      strBuilder.setLength(strBuilder.length() - numCharsToTrim);
    }

    textView.setText(strBuilder.length() == 0 ? getString(R.string.tutor_no_data) : strBuilder.toString());
  }

  /**
   * Prints the tutor's information to all the fields.
   */
  public final void populateTutorDetails() {
    imageUrl = tutor.getProfilePath();
    // missing_tutor is the placeholder drawable, and the two integer resources supply the rounding
    // radius and margin.
    imageLoadingService.loadIntoImageView(
        tutorImage,
        imageUrl,
        R.drawable.missing_tutor,
        getResources().getInteger(R.integer.round_image_radius),
        getResources().getInteger(R.integer.round_image_margin));

    // Clients see the name built by TutorUtil.getDisplayName; other users see only the first name.
    if (principalService.isClient()) {
      nameText.setText(TutorUtil.getDisplayName(tutor));
    } else {
      nameText.setText(tutor.getFirstName());
    }

    aboutText.setText(tutor.getPersonalStatement());

    hobbiesText.setText(tutor.getInterests());

    List<Score> scores = tutor.getScores();
    SpannableStringBuilder spannableStr = new SpannableStringBuilder();
    // Each score becomes a line such as "Reading: 87", with the name and colon in bold; the int
    // cast truncates, so 87.9 shows as 87.
    for (Score score : scores) {
      final int startIdx = spannableStr.length();
      spannableStr.append(score.getName()).append(": ");
      // INCLUSIVE_EXCLUSIVE applies to the span's bounds only: text inserted at its start would be
      // bold and text inserted at its end would not.
      spannableStr.setSpan(new StyleSpan(Typeface.BOLD), startIdx, spannableStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableStr.append(Integer.toString((int)score.getScore())).append('\n');
    }
    if (spannableStr.length() == 0) {
      scoresText.setText(R.string.tutor_no_data);
    } else {
      // Drops the newline after the last score.
      if (spannableStr.length() > 2) {
        spannableStr.delete(spannableStr.length() - 1, spannableStr.length());
      }
      scoresText.setText(spannableStr);
    }

    StringBuilder strBuilder = new StringBuilder();
    // Each degree reads "College - Type, Name" followed by a blank line; setTrimmedText removes
    // the final "\n\n".
    for (Degree degree : tutor.getDegrees()) {
      strBuilder.append(degree.getCollege())
        .append(" - ").append(degree.getDegreeType())
        .append(", ").append(degree.getName())
        .append("\n\n");
    }

    setTrimmedText(educationText, strBuilder, 2);

    // The host shows the tutor's name as its title.
    if (getActivity() instanceof TutorDetailActivity) {
      ((TutorDetailActivity) getActivity()).onTutorLoaded((int) tutor.getTutorId(), nameText.getText().toString());
    }
    // A fresh builder collects the subjects after the education text has been set.
    strBuilder = new StringBuilder();

    List<Subject> subjects = TutorUtil.getSubjectsForTutorProfileScreen(tutor);
    for (Subject subject : subjects) {
      strBuilder.append(subject.getDisplayName()).append('\n');
    }
    // A null email shows as empty text.
    contactEmail.setText(tutor.getEmail() == null ? "" : tutor.getEmail());

    List<TutorPhoneNumber> phoneNumbers = tutor.getTutorPhoneNumbers();
    // The first number is preceded by one newline and each later one by a blank line; with no
    // numbers, contactPhone keeps its layout text.
    if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
      StringBuilder phoneNumBuilder = new StringBuilder();
      for (TutorPhoneNumber phoneNumber : phoneNumbers) {
        String phone = phoneNumber.getValue();
        phoneNumBuilder.append(phoneNumBuilder.length() == 0 ? "\n" : "\n\n")
          .append(DateFormatter2.formatPhoneNumber(getContext(), phone, phoneNumber.getLabel()));
      }
      contactPhone.setText(phoneNumBuilder.toString());
    }
    // Trims the newline after the last subject, or shows tutor_no_data when there are no subjects.
    setTrimmedText(subjectText, strBuilder, 1);
  }
}
