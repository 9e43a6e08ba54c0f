/*
 * Shows the profile of the tutor held in TutoringToolsApplication.selectedTutor: photo, name, bio,
 * education, scores, subjects and contact details, filled in by bindTutor from onCreateView and
 * again from scrollToTop. The bio starts clipped to collapsedMaxLines. A global layout listener
 * shows the expand control only while the bio is ellipsized, and onExpandClicked animates between
 * the clipped limit and a 200-line limit. The expanded state is saved under "expanded".
 * accountManager.isContactMode picks the visible controls: in contact mode the request button and
 * best match text are hidden, otherwise phone, email and one more view are hidden.
 */
package com.obvono.tutoringtools.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.DrawerActivity;
import com.obvono.tutoringtools.activity.ImageOverlayActivity;
import com.obvono.tutoringtools.activity.RequestTutorActivity;
import com.obvono.tutoringtools.datamodel.ExpandImageInfo;

import java.util.List;

import unnamed.Education;
import unnamed.TutorScore;
import unnamed.Subject2;
import unnamed.Tutor;
import unnamed.TutorPhone;
import unnamed.TutorUtils;
import unnamed.StringUtils;
import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.ActivityNavigator;
import unnamed.ActivityCallbacks;
import unnamed.ScreenLifecycle;
import unnamed.ImageLoader;
import unnamed.FeedbackEvents;
import unnamed.DateFormats;

public class TutorDetailsFragment extends BaseFragment
{
    public ImageLoader imageLoader;
    public FeedbackEvents accountManager;
    @BindView
    TextView bestMatchText;
    @BindView
    Button requestButton;
    @BindView
    ImageView tutorImage;
    @BindView
    TextView nameText;
    @BindView
    TextView aboutText;
    @BindView
    TextView educationText;
    @BindView
    TextView scoresText;
    @BindView
    TextView subjectText;
    @BindView
    TextView hobbiesText;
    @BindView
    LinearLayout expandWrapper;
    @BindView
    TextView expandLabel;
    @BindView
    SvgImageView expandArrow;
    @BindView
    ScrollView scrollView;
    @BindView
    TextView contactPhone;
    @BindView
    TextView contactEmail;
    @BindView
    TextView contactMessage;
    private String photoUrl;
    /**
     * From the subjectId argument, 0 when absent; passed on to the request screen.
     */
    private long subjectId;
    /**
     * Kept so the same listener object can be removed, on the first expand or in onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean expanded;
    /**
     * Default limit, replaced in onCreateView by the tutor_bio_collapsed_max_lines resource.
     */
    private int collapsedMaxLines = 4;
    private Unbinder unbinder;
    /**
     * Set by the layout listener; while false, taps on the bio controls do nothing.
     */
    private boolean ellipsized;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorProfile).action(AnalyticsEvent.Action.View).build());

        View rootView = inflater.inflate(R.layout.tutor_details_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        TutoringToolsApplication.getComponent().inject(this);

        collapsedMaxLines = getContext().getResources().getInteger(R.integer.tutor_bio_collapsed_max_lines);

        // Appends a newline and covers the whole text with a URLSpan so the label is drawn in link
        // style; taps are handled by onContactMessageClicked.
        SpannableString spannable = new SpannableString(contactMessage.getText() + "\n");
        spannable.setSpan(new URLSpan(""), 0, spannable.length(), 0);
        contactMessage.setText(spannable);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            subjectId = bundle.getLong("subjectId", 0);
        }

        // Binds only when a tutor has been selected; otherwise the views keep their layout text.
        if (TutoringToolsApplication.selectedTutor != null && TutoringToolsApplication.selectedTutor != null)
            bindTutor(TutoringToolsApplication.selectedTutor);

        ViewTreeObserver treeObserver = aboutText.getViewTreeObserver();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Runs after each layout pass until removed, so the control follows the bio's
                // current state, e.g. a bio that fits within collapsedMaxLines has no ellipsis and
                // the control is hidden.
                ellipsized = isEllipsized(aboutText);
                expandWrapper.setVisibility(ellipsized ? View.VISIBLE : View.GONE);
            }
        };

        treeObserver.addOnGlobalLayoutListener(layoutListener);
        if(accountManager.isContactMode()) {
            rootView.findViewById(R.id.requestButton).setVisibility(View.GONE);
            bestMatchText.setVisibility(View.GONE);
        } else {
            rootView.findViewById(2131362424).setVisibility(View.GONE);
            contactEmail.setVisibility(View.GONE);
            contactPhone.setVisibility(View.GONE);
        }

        if (savedInstanceState != null)
        {
            // A saved expanded state is replayed through onExpandClicked, which toggles expanded
            // from its current value and acts only while ellipsized is true.
            if (savedInstanceState.getBoolean("expanded", false))
            {
                onExpandClicked();
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("expanded", expanded);
    }

    public void scrollToTop(Bundle args)
    {
        // Rebinds the current selection into the existing views and then scrolls to the top 250 ms
        // later; args is not read.
        Tutor tutor = TutoringToolsApplication.selectedTutor;
        if (tutor != null)
        {
            bindTutor(tutor);

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    scrollView.smoothScrollTo(0, 0);
                }
            }, 250);
        }
    }

    @Override
    public void onDestroyView()
    {
        // The view is already off the window here, so the listener is removed from the window's observer.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick
    void onTutorImageClicked()
    {
        // Sends the photo's on-screen position, size, margins and URL to ImageOverlayActivity, and
        // turns off both the intent animation and the pending transition so the overlay opens with
        // no system transition.
        AnalyticsEvent event = new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorProfile).action(AnalyticsEvent.Action.Selected).activate(AnalyticsEvent.Activate.Zoom).build();
        analytics.track(event);

        Intent intent = new Intent(getContext(), ImageOverlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ExpandImageInfo imageInfo = new ExpandImageInfo();
        int[] screenLocation = new int[2];
        tutorImage.getLocationOnScreen(screenLocation);
        imageInfo.x = screenLocation[0];
        imageInfo.y = screenLocation[1];
        imageInfo.width = tutorImage.getWidth();
        imageInfo.height = tutorImage.getHeight();
        imageInfo.horizontalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.detail_photo_margin_horizontal);
        imageInfo.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.detail_photo_margin_top);
        imageInfo.imageUrl = photoUrl;
        intent.putExtra("imageInfo", imageInfo);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    @OnClick
    void onExpandClicked()
    {
        // The first expand removes the layout listener, so later layouts no longer hide the
        // control once the full text fits.
        if (ellipsized)
        {
            aboutText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            expanded = !expanded;
            expandLabel.setText(expanded ? R.string.less : R.string.more);
            // The arrow turns from 0 to 180 degrees when expanding and from 180 back to 0 when
            // collapsing, over 200 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(expandArrow, "rotation", expanded ? 0.0f : 180, expanded ? 180.0f : 0f);
            anim.setDuration(200);
            anim.start();

            // 200 lines serves as the expanded limit; collapsing returns to collapsedMaxLines.
            int maxLines = expanded ? 200 : collapsedMaxLines;

            AnalyticsEvent event = new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorProfile).action(AnalyticsEvent.Action.Selected).param(AnalyticsEvent.AnalyticsParam.Value, "Bio").activate(expanded ? AnalyticsEvent.Activate.Expand : AnalyticsEvent.Activate.Collapse).build();
            analytics.track(event);

            // Animates through setMaxLines, so the visible line count changes step by step over
            // 200 ms.
            ObjectAnimator textAnim = ObjectAnimator.ofInt(aboutText, "maxLines", maxLines);
            textAnim.setDuration(200);
            textAnim.start();
        }
    }

    @OnClick
    void onContactMessageClicked()
    {
        if (getActivity() instanceof ActivityCallbacks)
        {
            // Without a non-empty messaging identity nothing happens; otherwise the identity is
            // tracked and passed to the messaging section with the conversation destination.
            String identity = TutoringToolsApplication.selectedTutor != null ? TutoringToolsApplication.selectedTutor.getMessagingIdentity() : null;
            if (!StringUtils.hasText(identity))
                return;

            AnalyticsEvent event = new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorProfile).action(AnalyticsEvent.Action.Contact).activate(AnalyticsEvent.Activate.Message).param(AnalyticsEvent.AnalyticsParam.Value, identity).param(AnalyticsEvent.AnalyticsParam.Type, "Tutor").build();
            analytics.track(event);

            Bundle bundle = new Bundle();
            bundle.putString("messagingContactIdentity", identity);
            bundle.putString("paramEmptyText", "");
            ((ActivityCallbacks) getActivity()).openSection(DrawerActivity.NavigationTarget.Messaging, bundle, ActivityNavigator.Destination.MessagingConversation);
        }
    }

    @OnClick
    void onRequestClicked()
    {
        // Needs both a navigating activity and a selected tutor; the tutor id and this fragment's
        // subjectId go to the request screen.
        if (getActivity() instanceof ActivityNavigator && TutoringToolsApplication.selectedTutor != null)
        {
            Bundle bundle = new Bundle();
            // Reached only when selectedTutor is set.
            bundle.putLong(RequestTutorActivity.EXTRA_TUTOR_ID, TutoringToolsApplication.selectedTutor.getId());
            bundle.putLong(RequestTutorActivity.EXTRA_SUBJECT_ID, subjectId);

            ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.Destination.TutorRequest, bundle);
        }
    }

    private void bindTutor(Tutor foundTutor)
    {
        photoUrl = foundTutor.getPhotoUrl();
        int width = getResources().getInteger(R.integer.photo_width);
        int height = getResources().getInteger(R.integer.photo_height);

        // Loads the photo at the sizes given by the photo_width and photo_height integer
        // resources.
        imageLoader.load(tutorImage, photoUrl, 2131232739, width, height);
        // Only nameText and the title switch to the display name in contact mode; the best match
        // and request texts always use getName.
        if(accountManager.isContactMode()) {
            nameText.setText(TutorUtils.getDisplayName(foundTutor));
        } else {
            nameText.setText(foundTutor.getName());
        }
        bestMatchText.setText(getString(R.string.best_match_text, foundTutor.getName()));
        requestButton.setText(getString(R.string.request_text, foundTutor.getName().toUpperCase()));
        aboutText.setText(foundTutor.getAbout());
        hobbiesText.setText(foundTutor.getHobbies());

        List<TutorScore> tutorScores = foundTutor.getScores();
        SpannableStringBuilder scoreBuilder = new SpannableStringBuilder();
        // Each score becomes a bold "name: " followed by the score cut to an int and a newline,
        // e.g. Math with 710.6 gives "Math: 710".
        for (TutorScore score : tutorScores)
        {
            int start = scoreBuilder.length();
            scoreBuilder.append(score.getTestName()).append(": ");
            scoreBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, scoreBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            scoreBuilder.append(Integer.toString((int) score.getScore())).append('\n');
        }

        // An empty list shows the no_restrictions text; otherwise the trailing newline is removed.
        if (scoreBuilder.length() == 0)
        {
            scoresText.setText(R.string.no_restrictions);
        } else
        {
            if (scoreBuilder.length() > 2)
                scoreBuilder.delete(scoreBuilder.length() - 1, scoreBuilder.length());
            scoresText.setText(scoreBuilder);
        }

        StringBuilder sb = new StringBuilder();
        List<Education> educations = foundTutor.getEducations();
        for (Education education : educations)
        {
            // Each entry is "school - degree, major" followed by a blank line; setTrimmedText then
            // drops the final two newlines.
            sb.append(education.getSchool()).append(" - ").append(education.getDegree()).append(", ").append(education.getMajor()).append("\n\n");
        }
        setTrimmedText(educationText, sb, 2);

        // The title uses the same name choice as nameText.
        if (getActivity() instanceof ScreenLifecycle)
        {
            String name = accountManager.isContactMode() ? TutorUtils.getDisplayName(foundTutor) : foundTutor.getName();
            ((ScreenLifecycle) getActivity()).setTitle(2, name);
        }

        StringBuilder subjectStrings = new StringBuilder();
        List<Subject2> subjects = TutorUtils.getSubjects(foundTutor);
        for(Subject2 subject: subjects) {
            subjectStrings.append(subject.getName()).append('\n');
        }

        // A missing email shows as empty text.
        contactEmail.setText(foundTutor.getEmail() == null ? "" : foundTutor.getEmail());
        List<TutorPhone> tutorPhoneList = foundTutor.getPhones();
        if(tutorPhoneList != null && !tutorPhoneList.isEmpty()) {
            StringBuilder tutorPhoneString = new StringBuilder();
            String number;
            for(TutorPhone item: tutorPhoneList) {
                number = item.getNumber();
                // The first number gets one leading newline and each later one gets two, so
                // numbers are separated by a blank line; with no phones, contactPhone keeps its
                // previous text.
                tutorPhoneString.append(tutorPhoneString.length() == 0 ? "\n" : "\n\n").append(DateFormats.formatPhone(getContext(), number, item.getType()));
            }
            contactPhone.setText(tutorPhoneString.toString());
        }

        // One subject per line, with the final newline dropped.
        setTrimmedText(subjectText, subjectStrings, 1);
    }

    /**
     * Cuts the last charsToTruncate characters only when the builder is longer than that, and
     * shows no_restrictions when nothing is left, e.g. with 2, "A - B, C\n\n" becomes "A - B, C",
     * while a builder of exactly 2 characters is kept as is.
     */
    private void setTrimmedText(TextView textView, StringBuilder educationsBuilder, int charsToTruncate)
    {
        if (educationsBuilder.length() > charsToTruncate)
            educationsBuilder.setLength(educationsBuilder.length() - charsToTruncate);
        String text = educationsBuilder.length() == 0 ? getString(R.string.no_restrictions) : educationsBuilder.toString();

        textView.setText(text);
    }

    /**
     * True when any line of the current layout has ellipsized characters; before the first layout
     * getLayout is null and the result is false.
     */
    private boolean isEllipsized(TextView textView)
    {
        Layout layout = textView.getLayout();
        if (layout != null)
        {
            int lineCount = layout.getLineCount();
            if (lineCount > 0)
            {
                for (int i = 0; i < lineCount; i++)
                {
                    int ellipsisCount = layout.getEllipsisCount(i);
                    if (ellipsisCount > 0)
                        return true;
                }
            }
        }

        return false;
    }
}
