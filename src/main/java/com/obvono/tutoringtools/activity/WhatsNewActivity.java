/*
 * Shows a swipeable series of feature pages once the injected FeedbackEvents confirms they should
 * appear. onCreate sets up a swipe GestureDetector, injects dependencies and binds views. It then
 * builds the page list from a string array resource, keeping only entries meant for the current
 * user type and pairing each entry with a screenshot id by position. Two sets of title,
 * description and screenshot views sit in a ViewFlipper; each swipe fills the set that is off
 * screen and flips to it. Within this class, the PageIndicator's current page is the only record
 * of which page is shown.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.common.control.PageIndicator;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.FeedbackEvents;
import unnamed.SwipeGestureListener;
import unnamed.WhatsNewPage;
import unnamed.WhatsNewPageViews;

public class WhatsNewActivity extends VTActivity implements SwipeGestureListener.OnSwipeListener {
    /**
     * Supplied by the inject call in onCreate, so it must be set before shouldShowWhatsNew or
     * isClient is called.
     */
    public FeedbackEvents userSession;

    @BindView TextView title1;
    @BindView TextView descriptionSeenOnOddPages;
    @BindView ImageView screenshotSeenOnOddPages;

    @BindView TextView title2;
    @BindView TextView descriptionSeenOnEvenPages;
    @BindView ImageView screenshotSeenOnEvenPages;

    @BindView PageIndicator pageIndicator;
    @BindView ViewFlipper viewFlipper;

    /**
     * Created in onCreate; dispatchTouchEvent checks it for null before use.
     */
    private GestureDetector gestureDetector;

    /**
     * Pages kept for the current user type, in resource order, filled once by populatePages.
     */
    private List<WhatsNewPage> pages = new ArrayList<>();
    /**
     * Index 0 holds the first bound view set and index 1 the second; currentPageIndex picks which
     * set receives the next page.
     */
    private WhatsNewPageViews[] pageViews = new WhatsNewPageViews[2];

    /**
     * Index into pageViews of the view set now on screen. It starts at 0 because populatePages
     * shows the first page in pageViews[0], and each swipe toggles it.
     */
    private int currentPageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.WhatsNew);
        super.onCreate(savedInstanceState);
        setContentView(2131558474);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));

        // Must run before userSession is read below.
        TutoringToolsApplication.getAppComponent().inject(this);

        // Binding comes after setContentView so the bound views exist, and before populatePages,
        // which uses them.
        ButterKnife.bind(this);

        // The same array is read again in populatePages to build the pages.
        String[] settingsArray = getResources().getStringArray(2130903055);
        if (!userSession.shouldShowWhatsNew(settingsArray)) {
            finish();
        }

        populatePages();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches the gesture detector before the view hierarchy. When the detector
        // reports the event consumed, child views never see it; otherwise normal dispatch follows.
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void populatePages() {
        pageViews[0] = new WhatsNewPageViews(title1, descriptionSeenOnOddPages, screenshotSeenOnOddPages);
        pageViews[1] = new WhatsNewPageViews(title2, descriptionSeenOnEvenPages, screenshotSeenOnEvenPages);

        // Screenshot ids are matched by position to the entries of the settings array, so both
        // must have the same order and count (six here).
        int[] imageIds = new int[]{
                2131232805, 2131232806,
                2131232807, 2131232805,
                2131232807, 2131232804
        };

        String[] settls = getResources().getStringArray(2130903055);
        // With no entries there is nothing to show, so the screen closes.
        if (settls.length == 0) {
            finish();
            return;
        }
        // Entries are filtered against this value, so a user type list must spell Client or Tutor
        // exactly.
        String userType = userSession.isClient() ? "Client" : "Tutor";
        if (settls.length != imageIds.length) {
            throw new RuntimeException("The settings string array and screenShot ID array must have same item count");
        }

        // Each setting reads "userTypes~title~description", the user types separated by '|'
        for (int i = 0; i < imageIds.length; i++) {
            String s = settls[i];
            // Parts after the third are ignored. For example, Client|Tutor~Title~Text splits into
            // three parts and yields a page for both user types, while Tutor~Title~Text yields a
            // page only for tutors.
            String[] sb = s.split("~");

            if (sb.length < 3) {
                throw new RuntimeException("What's new setting [" + s + "] is missing a string value");
            }
            // The bar is escaped because split takes a regular expression. A user type listed
            // twice adds the same page twice, since the loop does not stop at the first match.
            String[] usersToShow = sb[0].split("\\|");
            for (String user : usersToShow) {
                if (user.equals(userType)) {
                    pages.add(new WhatsNewPage(imageIds[i], sb[1], sb[2]));
                }
            }
        }

        // A single page needs no indicator, and swipes are also ignored in that case.
        if (pages.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setPageCount(pages.size());
        }
        // Needs at least one kept page; with none, pages.get(0) throws IndexOutOfBoundsException.
        showPage(0, pageViews[0]);
    }

    @Override
    public void showPreviousPage(MotionEvent e1, MotionEvent e2) {
        if (pages.size() == 1) {
            return;
        }
        // The indicator's page is taken as the current page. Going back wraps: with three pages,
        // page 0 goes to page 2.
        int currentPage = pageIndicator.getCurrentPage();
        int nextPage = currentPage - 1;
        if (nextPage < 0) {
            nextPage = pages.size() - 1;
        }
        // Switch to the view set not on screen so it can be filled before the flipper shows it.
        currentPageIndex = currentPageIndex == 1 ? 0 : 1;
        showPage(nextPage, pageViews[currentPageIndex]);
        // Each swipe direction uses its own pair of in and out animations.
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130772004));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130772007));
        viewFlipper.showNext();
    }

    @Override
    public void showNextPage(MotionEvent e1, MotionEvent e2) {
        if (pages.size() == 1) {
            return;
        }
        int currentPage = pageIndicator.getCurrentPage();
        int nextPage = currentPage + 1;
        // Wraps to the start: with three pages, page 2 goes to page 0.
        if (nextPage >= pages.size()) {
            nextPage = 0;
        }
        currentPageIndex = currentPageIndex == 1 ? 0 : 1;
        showPage(nextPage, pageViews[currentPageIndex]);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, 2130772005));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, 2130772006));
        viewFlipper.showNext();
    }

    private void showPage(int pageNum, WhatsNewPageViews page) {
        WhatsNewPage pageData = pages.get(pageNum);
        // An image id of -1 means the page has no screenshot, so any image left from an earlier
        // page is cleared.
        if (pageData.imageResId == -1) {
            page.screenshot.setImageBitmap(null);
        } else {
            page.screenshot.setImageResource(pageData.imageResId);
        }
        page.title.setText(pageData.title);
        page.description.setText(pageData.description);
        // Updating the indicator also records the page that the next swipe starts from.
        pageIndicator.setCurrentPage(pageNum);
    }

    /**
     * Called from the click listener that the view binding sets on the close view.
     */
    @OnClick void onCloseClicked() {
        finish();
    }
}
