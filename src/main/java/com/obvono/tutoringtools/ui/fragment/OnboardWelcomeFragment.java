/*
 * Runs a five-page welcome carousel with sign-in and registration buttons. onCreateView binds the
 * views, fills the page list from resources and sets fade animations. onResume starts a timer
 * whose background task hops to the UI thread to advance pages, and onPause cancels it. Each page
 * change writes the next page into the hidden one of two view sets and flips both ViewFlippers, so
 * showingFirstView and pageIndicator must track which set is on screen. Swipes move one page
 * without wrapping and restart the timer, while the timer wraps from the last page back to the
 * first.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.ui.view.PageIndicator;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AuthNavigator;
import unnamed.DialogUtils;
import unnamed.OnboardingFragment;

/**
 * Shows the onboarding welcome pages and lets the user start registration or sign in.
 */
public class OnboardWelcomeFragment extends OnboardingFragment {

  /**
   * Holds one page's drawable resource id, title and body text.
   */
  public class WelcomeInfo {
    public int imageResId;
    public String welcomeTitle;
    public String welcomeText;

    public WelcomeInfo(int id, String title, String text) {
      imageResId = id;
      welcomeText = text;
      welcomeTitle = title;
    }
  }

  @BindView(R.id.page_indicator_1)
  public PageIndicator pageIndicator1;

  @BindView(R.id.page_indicator_2)
  public PageIndicator pageIndicator2;

  @BindView(R.id.welcome_image)
  public ImageView welcomeImage1;
  @BindView(R.id.welcome_image_2)
  public ImageView welcomeImage2;

  @BindView(R.id.image_view_flipper)
  public ViewFlipper imageViewFlipper;
  @BindView(R.id.text_view_flipper)
  public ViewFlipper textViewFlipper;

  @BindView(R.id.welcome_title)
  public TextView welcomeTitle1;
  @BindView(R.id.welcome_text)
  public TextView welcomeText1;

  @BindView(R.id.welcome_title_2)
  public TextView welcomeTitle2;
  @BindView(R.id.welcome_text_2)
  public TextView welcomeText2;

  @BindView(R.id.sign_up_link)
  public TextView signInLink;

  /**
   * Only the most recent timer is kept here, so a new one should start only after
   * cancelAutoAdvance, as restartAutoAdvance does and as the onPause/onResume pairing arranges.
   */
  private Timer timer;
  private Unbinder unbinder;
  /**
   * Index into welcomeInfoList of the page last requested through showPage.
   */
  private int currentImagePage = 0;
  /**
   * Indicator belonging to the view set currently on screen; showPage swaps it and loadWelcomeInfo
   * resets it to pageIndicator1.
   */
  private PageIndicator pageIndicator;
  /**
   * True while the first image/title/text set is visible, so showPage writes the next page into
   * the second set.
   */
  private boolean showingFirstView = true;
  private List<WelcomeInfo> welcomeInfoList = new ArrayList<>();

  /**
   * Advances to the next page on the UI thread.
   */
  public final void advancePageOnUiThread() {
    // Timer tasks run on the Timer's own thread, so the view change is posted to the UI thread;
    // once the fragment is detached there is no activity and the tick is dropped.
    if (getActivity() != null) {
      getActivity().runOnUiThread(this::advanceToNextPage);
    }
  }

  private void advanceToNextPage() {
    // Wraps around: with five pages, current page 4 is not below 4, so the carousel goes back to
    // page 0. A null indicator also restarts at page 0.
    if (pageIndicator != null && pageIndicator.getCurrentPage() < pageIndicator.getPageCount() - 1) {
      showPage(pageIndicator.getCurrentPage() + 1);
    } else {
      showPage(0);
    }
  }

  public final void cancelAutoAdvance() {
    // cancel the existing timer and set to null
    if (timer != null) {
      timer.cancel();
    }

    // Clearing the field lets a later startAutoAdvance create a fresh Timer, since a cancelled
    // java.util.Timer cannot schedule new tasks.
    timer = null;
  }

  /**
   * Expects welcome_titles and welcome_text to hold at least five entries each; fewer throws
   * ArrayIndexOutOfBoundsException. Called only from onCreateView, so each view creation rebuilds
   * the five pages.
   */
  public final void loadWelcomeInfo() {
    String[] titles = getResources().getStringArray(R.array.welcome_titles);
    String[] texts = getResources().getStringArray(R.array.welcome_text);
    welcomeInfoList.clear();
    welcomeInfoList.add(new WelcomeInfo(R.drawable.welcome_1, titles[0], texts[0]));
    welcomeInfoList.add(new WelcomeInfo(R.drawable.welcome_2, titles[1], texts[1]));
    welcomeInfoList.add(new WelcomeInfo(R.drawable.welcome_3, titles[2], texts[2]));
    welcomeInfoList.add(new WelcomeInfo(R.drawable.welcome_4, titles[3], texts[3]));
    welcomeInfoList.add(new WelcomeInfo(R.drawable.welcome_5, titles[4], texts[4]));

    pageIndicator1.setPageCount(welcomeInfoList.size());
    pageIndicator2.setPageCount(welcomeInfoList.size());
    // Page 0 goes straight into the first set without a flip, so the indicator, flag and index are
    // reset to match.
    pageIndicator = pageIndicator1;
    showingFirstView = true;
    currentImagePage = 0;

    // first set the first image.
    WelcomeInfo welcomeInfo = welcomeInfoList.get(0);
    welcomeImage1.setImageResource(welcomeInfo.imageResId);
    welcomeTitle1.setText(welcomeInfo.welcomeTitle);
    welcomeText1.setText(welcomeInfo.welcomeText);
  }

  @Override
  public void onSwipeLeft(MotionEvent e1, MotionEvent e2) {
    // Manual swipes do not wrap: on the last page a left swipe logs nothing and only restarts the
    // timer.
    if (pageIndicator != null && pageIndicator.getCurrentPage() < pageIndicator.getPageCount() - 1) {
      analyticsService.trackEvent(
              new AnalyticsEvent.AnalyticsEventBuilder()
                      .setCategory(AnalyticsEvent.AnalyticsCategory.Welcome)
                      .setAction(AnalyticsEvent.Action.Selected)
                      .setFlow(AnalyticsEvent.AnalyticsFlow.SwipeLeft).build());


      showPage(pageIndicator.getCurrentPage() + 1);
    }

    // Restarting gives the user a full timer interval on the page they chose before auto-advance
    // resumes.
    restartAutoAdvance();
  }

  @Override
  public void onSwipeRight(MotionEvent e1, MotionEvent e2) {
    // On page 0 a right swipe changes nothing except restarting the timer.
    if (pageIndicator != null && pageIndicator.getCurrentPage() > 0) {
      analyticsService.trackEvent(
              new AnalyticsEvent.AnalyticsEventBuilder()
                      .setCategory(AnalyticsEvent.AnalyticsCategory.Welcome)
                      .setAction(AnalyticsEvent.Action.Selected)
                      .setFlow(AnalyticsEvent.AnalyticsFlow.SwipeRight).build());


      showPage(pageIndicator.getCurrentPage() - 1);

    }

    restartAutoAdvance();
  }

  public final void restartAutoAdvance() {
    cancelAutoAdvance();
    startAutoAdvance();
  }

  public final void setupFlipperAnimations() {
    imageViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    imageViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));

    textViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    textViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
  }

  public final void showPage(int currentPage) {

    // Skip when the activity is going away or the views are no longer bound.
    if ((getActivity() == null) || getActivity().isFinishing() || getActivity().isDestroyed() || getContext() == null
            || welcomeImage1 == null || welcomeImage2 == null) {
      return;
    }

    // currentPage must lie between 0 and the list size minus one, or welcomeInfoList.get throws.
    currentImagePage = currentPage;

    WelcomeInfo welcomeInfo = welcomeInfoList.get(currentImagePage);

    // Example: with page 0 showing in set one, showPage(1) loads page 1 into set two, points
    // pageIndicator at pageIndicator2, sets it to page 1 and flips. The next call writes into set
    // one again.
    if (showingFirstView) {
      welcomeImage2.setImageResource(welcomeInfo.imageResId);
      // A null title or text is shown as an empty string.
      welcomeTitle2.setText(welcomeInfo.welcomeTitle != null ? welcomeInfo.welcomeTitle : "");
      welcomeText2.setText(welcomeInfo.welcomeText != null ? welcomeInfo.welcomeText : "");

      pageIndicator = pageIndicator2;
    } else {
      welcomeImage1.setImageResource(welcomeInfo.imageResId);
      welcomeTitle1.setText(welcomeInfo.welcomeTitle != null ? welcomeInfo.welcomeTitle : "");
      welcomeText1.setText(welcomeInfo.welcomeText != null ? welcomeInfo.welcomeText : "");

      pageIndicator = pageIndicator1;
    }

    // The flag and indicator change before the flip so that they describe the set that showNext
    // brings into view.
    showingFirstView = !showingFirstView;
    pageIndicator.setCurrentPage(currentPage);
    imageViewFlipper.showNext();
    textViewFlipper.showNext();
  }

  public final void startAutoAdvance() {
    timer = new Timer("welcomeImageToggle");

    // The first tick comes after one full interval and then repeats at that period.
    int timerInterval = getResources().getInteger(R.integer.welcome_timer);
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        advancePageOnUiThread();
      }
    }, timerInterval, timerInterval);
  }

  //
  // Lifecycle Methods
  //
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View viewHierarchy = inflater.inflate(R.layout.fragment_welcome_onboard, container, false);
    // Binding must come before loadWelcomeInfo and setupFlipperAnimations, which write to the
    // bound views.
    unbinder = ButterKnife.bind(this, viewHierarchy);

    analyticsService.trackEvent(
            new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsEvent.AnalyticsCategory.Welcome)
                    .setAction(AnalyticsEvent.Action.View).build());


    if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    // add an underline
    signInLink.setPaintFlags(signInLink.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);

    loadWelcomeInfo();
    setupFlipperAnimations();
    return viewHierarchy;
  }

  @Override
  public void onDestroyView() {
    // Unbinding sets the view fields to null, which the guard in showPage checks so that late
    // timer ticks do nothing.
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops background ticks while the fragment is not in front; onResume starts a new timer.
    cancelAutoAdvance();
  }

  @OnClick({
          R.id.sign_in_zone
  })
  public void onRegisterClicked() {
    // Only a host activity that implements AuthNavigator navigates; any other host ignores the
    // tap.
    if (getActivity() != null && getActivity() instanceof AuthNavigator) {
      ((AuthNavigator) getActivity()).openRegistration();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    startAutoAdvance();
    if (getActivity() != null) {
      // Hides the soft keyboard each time the fragment returns to the foreground.
      DialogUtils.hideKeyboard(getActivity());
    }
  }

  @OnClick({
          R.id.sign_in_button
  })
  public void onSignInClicked() {
    if (getActivity() != null && getActivity() instanceof AuthNavigator) {
      ((AuthNavigator) getActivity()).openSignIn();
    }
  }

}
