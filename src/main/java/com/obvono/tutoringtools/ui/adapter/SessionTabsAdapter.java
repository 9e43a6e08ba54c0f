/*
 * Backs a view pager of session tabs and keeps a bottom navigation bar in step with it.
 * setupNavigationBar must run first. It builds the fixed list of tab descriptors, each pairing a
 * tab type with its fragment class, icon, badge and pager position, and then refreshTabs copies
 * the visible ones into a second list and rebuilds the bar from them. Pager callbacks (getItem,
 * getCount, getPageTitle) index the full list, while bar selection indexes the visible list, so a
 * bar index and a pager position can differ once a tab is hidden. Fragments the pager creates are
 * kept by pager position so callers can fetch the one behind a tab type.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.fragment.DocumentEditorFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionWorkboardFragment;
import com.obvono.tutoringtools.ui.fragment.VideoFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

public class SessionTabsAdapter extends FragmentPagerAdapter {

    /**
     * Fragments currently attached to the pager, keyed by pager position. It is filled in
     * instantiateItem and emptied in destroyItem, so a lookup returns null for a page that is not
     * currently created.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    public static int MAXIMUM_NUMBER_OF_FRAGMENTS = 4;

    /**
     * Kinds of session tab. A non-null peer tab id lets a remote "#..." identifier reach the tab
     * through selectTabByPeerId and hasVisibleTab. Video and Messaging carry null, so those
     * lookups never match them, and Unknown has neither an id nor an analytics category.
     */
    public enum TabType {
        Unknown(null, null),
        Video(null, AnalyticsEvent.AnalyticsCategory.SessionVideo),        // App Only; this is a native Android tab.
        PracticeTest("#learning_tools",                AnalyticsEvent.AnalyticsCategory.SessionPractice),
        Workboard("#whiteboard",                AnalyticsEvent.AnalyticsCategory.SessionWorkboard),
        DocumentEditor("#ether",        AnalyticsEvent.AnalyticsCategory.SessionDocumentEditor),
        Messaging(null,                 AnalyticsEvent.AnalyticsCategory.SessionMessaging); // App Only; this is a native Android tab.

        private final String peerDataTabId;
        private final AnalyticsEvent.AnalyticsCategory analyticsScreen;

        TabType(String peerDataTabId, AnalyticsEvent.AnalyticsCategory analyticsScreen) {
            this.peerDataTabId = peerDataTabId;
            this.analyticsScreen = analyticsScreen;
        }

        public AnalyticsEvent.AnalyticsCategory getAnalyticsScreen() {
            return this.analyticsScreen;
        }

        public String getPeerDataTabId() {
            return this.peerDataTabId;
        }
    }

    /**
     * Mutable descriptor for one tab, holding its bar item and badge. It is an inner class because
     * its constructor reads the adapter's context, so it can only be created after the adapter's
     * constructor has stored that context.
     */
    public class TabInfo {

        public int iconId;

        /**
         * Pager position of the tab, returned by getTabPosition. setupNavigationBar assigns it in
         * the same order the tabs are added, so it equals the tab's index in allTabs.
         */
        public int actualPosition;

        public String tabName;
        public BottomNavigationItem navigationItem;
        public int badgeCount;
        /**
         * When non-null, this text is shown in place of the numeric count.
         */
        public String badgeText = null;
        public TabType tabType;
        public Class<?> fragmentClass;
        public boolean isVisible = true;
        public com.ashokvarma.bottomnavigation.TextBadgeItem badgeItem;

        public TabInfo(TabType tabType, String tabName, int iconId, Class<?> fragmentClass, boolean isVisible, int actualPosition) {
            this.tabType = tabType;
            this.tabName = tabName;
            this.iconId = iconId;
            this.fragmentClass = fragmentClass;
            this.isVisible = isVisible;
            this.actualPosition = actualPosition;
            this.navigationItem = new BottomNavigationItem(iconId, tabName);

            // The badge starts hidden with a zero count, and its colours are resolved from the
            // adapter's application context.
            this.badgeItem = new com.ashokvarma.bottomnavigation.TextBadgeItem();
            this.badgeItem.setTextColor(ContextCompat.getColor(getContext(SessionTabsAdapter.this), R.color.MessageBadgeText));
            this.badgeItem.setBackgroundColor(ContextCompat.getColor(getContext(SessionTabsAdapter.this), R.color.MessageBadge));
            this.badgeItem.hide();

            this.navigationItem.setBadgeItem(this.badgeItem);

            this.badgeCount = 0;
        }

        public int resetBadge(){
            this.badgeCount = 0;
            refreshBadge();
            return this.badgeCount;
        }

        /**
         * Text wins over the count. badgeText "!" with count 3 gives "!", no text with count 3
         * gives "3", and no text with count 0 gives null, which refreshBadge treats as hide. Any
         * nonzero count is shown, a negative one included.
         */
        public final String getBadgeText(){

            String countString = null;

            if (this.badgeText != null){
                countString = this.badgeText;
            } else if (this.badgeCount != 0){
                countString = Integer.toString(this.badgeCount);
            }

            return countString;
        }

        public int incrementBadge(){
            this.badgeCount++;
            refreshBadge();
            return this.badgeCount;
        }

        public int setBadgeCount(int count) {
            this.badgeCount = count;
            refreshBadge();
            return this.badgeCount;
        }

        public void setBadgeText(String badgeText){
            this.badgeText = badgeText;
            refreshBadge();
        }

        /**
         * Only stores the flag; visibleTabs and the bar are not rebuilt, so any caller other than
         * setTabVisible must call refreshTabs afterwards.
         */
        public void setVisible(boolean isVisible){
            if (this.isVisible != isVisible){
                this.isVisible = isVisible;
            }
        }

        /**
         * Pushes the current badge text to the bar item, hiding the badge whenever getBadgeText
         * yields null.
         */
        public void refreshBadge(){
            String badgeText = getBadgeText();
            if (badgeText == null){
                this.badgeItem.hide();
            } else {
                this.badgeItem.setText(badgeText);
                this.badgeItem.show();
            }
        }
    }

    /**
     * allTabs holds every descriptor in pager order. visibleTabs is rebuilt from it by refreshTabs
     * and matches the order of the bar's items.
     */
    private List<TabInfo> allTabs = new ArrayList<>();
    private List<TabInfo> visibleTabs = new ArrayList<>();
    private BottomNavigationBar bottomNavigationBar;

    private Context context;
    private boolean isTutor;

    public SessionTabsAdapter(FragmentManager fm, Context context, boolean isTutor) {
        super(fm);
        // Only the application context is kept, so the adapter does not keep a shorter-lived
        // caller context reachable.
        this.context = context.getApplicationContext();
        this.isTutor = isTutor;
    }

    /**
     * Static accessor the inner TabInfo uses to reach the adapter's context.
     */
    public static Context getContext(SessionTabsAdapter sessionTabsAdapter){
        return sessionTabsAdapter.context;
    }

    /**
     * Must run before any tab lookup or selection, because it fills allTabs and sets the bar that
     * selectTab and getCurrentTabType use. Each call appends another five descriptors.
     */
    public void setupNavigationBar(BottomNavigationBar bottomNavigationBar){
        this.bottomNavigationBar = bottomNavigationBar;

        // Setup the bottom nav bar
        this.bottomNavigationBar.setBarBackgroundColor(R.color.NavBarTint);
        this.bottomNavigationBar.setActiveColor(R.color.SessionTabActivated);
        this.bottomNavigationBar.setInActiveColor(R.color.SessionTabNotActive);

        // Pager positions 0 to 4 are assigned in the same order as the add calls. This keeps
        // actualPosition equal to the list index that getItem and getPageTitle use.
        this.allTabs.add(new TabInfo(TabType.Video, this.context.getString(R.string.tab_video), 2131232629,
                VideoFragment.class, true, 0));
        this.allTabs.add(new TabInfo(TabType.Messaging, this.context.getString(R.string.tab_messaging), 2131232628,
                OnlineSessionChatFragment.class, true, 1));
        this.allTabs.add(new TabInfo(TabType.Workboard, this.context.getString(R.string.tab_workboard), 2131232630,
                OnlineSessionWorkboardFragment.class, true, 2));

        // Tutors get the tutor practice-test fragment and see the tab at once. Clients get the
        // client fragment with the tab hidden until setTabVisible or selectTabByPeerId shows it.
        if(this.isTutor){
            this.allTabs.add(new TabInfo(TabType.PracticeTest, this.context.getString(R.string.tab_practice_test), R.drawable.tab_practice,
                    PracticeTestTutorFragment.class, true, 3));
        } else {
            this.allTabs.add(new TabInfo(TabType.PracticeTest, this.context.getString(R.string.tab_practice_test), R.drawable.tab_practice,
                    PracticeTestFragment.class, false, 3));
        }

        this.allTabs.add(new TabInfo(TabType.DocumentEditor, this.context.getString(R.string.tab_doc_editor), 2131232627,
                DocumentEditorFragment.class, true, 4));

        // Builds visibleTabs and the bar items now that every tab exists.
        refreshTabs();
    }

    /**
     * Changes only the first tab of the given type. It rebuilds the bar only when visibility
     * really changes, because refreshTabs clears and re-initialises the whole bar.
     */
    public void setTabVisible(TabType tabType, boolean isVisible){

        for (TabInfo oneTab : this.allTabs) {

            if (oneTab.tabType != tabType) continue;

            // Has the visibility changed?
            if (oneTab.isVisible != isVisible){
                oneTab.setVisible(isVisible);
                oneTab.refreshBadge();
                refreshTabs();
            }

            break;
        }
    }

    /**
     * Selects the tab whose peer tab id equals tabId; an id that matches nothing does nothing. A
     * hidden tab is first made visible, which rebuilds the bar, and the selection is then posted
     * to the bar's message queue so it runs after this call returns.
     */
    public void selectTabByPeerId(String tabId){

        for (TabInfo oneTab : this.allTabs) {

            // Tabs without a peer id are skipped first, so equals is never called on null.
            if (oneTab.tabType.getPeerDataTabId() == null || !oneTab.tabType.getPeerDataTabId().equals(tabId)) continue;

            if (oneTab.isVisible){
                selectTab(oneTab.tabType);

            } else {    // The tab is not yet visible

                // Show the tab and then re-select it once it's been made visible
                setTabVisible(oneTab.tabType, true);

                this.bottomNavigationBar.post(() -> {
                    reselectTab(oneTab);
                });
            }

            break;
        }
    }

    private void reselectTab(TabInfo tab){
        selectTab(tab.tabType);
    }

    @Override
    public Fragment getItem(int position) {

        // Creates a new fragment by reflection from the class of the tab at this pager position in
        // allTabs, so each fragment class needs an accessible no-argument constructor. If
        // instantiation fails, the stack trace is printed and null is returned.
        Fragment tabFragment = null;
        try {
            tabFragment = (Fragment)this.allTabs.get(position).fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return tabFragment;
    }

    /**
     * Only visible tabs are searched. The argument must be non-null because equals is called on
     * it, and tabs with a null peer id never match.
     */
    public boolean hasVisibleTab(String peerDataTabId){
        for (TabInfo oneTab : this.visibleTabs) {
            if (peerDataTabId.equals(oneTab.tabType.getPeerDataTabId())){
                return true;
            }
        }

        return false;
    }

    // region    BadgeItem Processing

    public void incrementBadge(TabType tabType){
        // Every tab of the given type gets the change, unlike setTabVisible, which stops at the
        // first match.
        for (TabInfo oneTab : this.allTabs) {
            if (oneTab.tabType == tabType){
                oneTab.incrementBadge();
            }
        }
    }

    public void setBadgeCount(TabType tabType, int count){
        for (TabInfo oneTab : this.allTabs) {
            if (oneTab.tabType == tabType){
                oneTab.setBadgeCount(count);
            }
        }
    }

    public void setBadgeText(TabType tabType, String text){
        for (TabInfo oneTab : this.allTabs) {
            if (oneTab.tabType == tabType){
                oneTab.setBadgeText(text);
            }
        }
    }

    public void clearBadge(TabType tabType){
        for (TabInfo oneTab : this.allTabs) {
            if (oneTab.tabType == tabType){
                oneTab.resetBadge();
            }
        }
    }

    // endregion

    public final void refreshTabs() {

        // Cleared first so that visibleTabs always mirrors the current isVisible flags in allTabs
        // order.
        this.visibleTabs.clear();

        for (TabInfo oneTab : this.allTabs) {
            if (oneTab.isVisible){
                this.visibleTabs.add(oneTab);
            }
        }

        // Rebuild the Nav Bar from the visible tabs
        if (this.bottomNavigationBar != null){

            // When a bar is attached, all items are removed and the visible ones are re-added in
            // order, and initialise then rebuilds the bar from the new item set. Before
            // setupNavigationBar runs, only the pager is notified.
            this.bottomNavigationBar.clearAll();

            for (TabInfo oneTab : this.visibleTabs) {
                this.bottomNavigationBar.addItem(oneTab.navigationItem);
            }

            this.bottomNavigationBar.initialise();
        }

        // Tells the pager to re-query its pages.
        notifyDataSetChanged();
    }

    /**
     * Returns the tab's pager position, not its bar index, or -1 when no tab has the type, as
     * happens before setupNavigationBar runs.
     */
    public int getTabPosition(TabType tabType) {

        for(int i = 0; i < this.allTabs.size(); i++){
            TabInfo oneTab = this.allTabs.get(i);
            if (oneTab.tabType == tabType){
                return oneTab.actualPosition;
            }
        }

        return -1;
    }

    /**
     * Counts all tabs, hidden ones included. getPageTitle indexes allTabs to match.
     */
    public int getCount() {
        return allTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return allTabs.get(position).tabName;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry keeps getRegisteredFragment from returning a fragment the pager has
        // destroyed.
        this.registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // Returns the fragment for the specified page of the viewPager
    public Fragment getRegisteredFragment(int actualPosition) {
        return registeredFragments.get(actualPosition);
    }

    /**
     * Returns null when the tab has no created fragment or its type is not found, since -1 is
     * never used as a key.
     */
    public Fragment getFragmentForTab(TabType tabType) {
        return getRegisteredFragment(getTabPosition(tabType));
    }

    // Returns the TabType of the item currently being displayed.
    public TabType getCurrentTabType() {
        // The bar's selected index counts visible tabs only, so it indexes visibleTabs, not
        // allTabs. For a client with Practice Test hidden, Document Editor is at pager position 4
        // but bar index 3.
        return this.visibleTabs.get(this.bottomNavigationBar.getCurrentSelectedPosition()).tabType;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Record the fragment created for this position
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may hand back a fragment the FragmentManager already holds rather than a new one,
        // so the map entry is refreshed on every call.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    /**
     * index is a bar index into visibleTabs, not a pager position.
     */
    public TabType getVisibleTabType(int index){
        return this.visibleTabs.get(index).tabType;
    }

    /**
     * Translates the type into its bar index among the visible tabs; a hidden type matches nothing
     * and leaves the selection unchanged.
     */
    public void selectTab(TabType type) {
        for (int i = 0; i < this.visibleTabs.size(); i++) {
            if (this.visibleTabs.get(i).tabType == type) {
                this.bottomNavigationBar.selectTab(i);
            }
        }
    }
}
