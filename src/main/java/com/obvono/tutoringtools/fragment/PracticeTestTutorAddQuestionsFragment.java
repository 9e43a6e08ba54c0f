/*
 * Lets a tutor browse practice questions in a WebView and add them to, or remove them from, a
 * controller-held active list. It switches between browsing that list and browsing the paged
 * questions of a chosen concept. Most methods only start a QuestionController request, and the
 * matching onEvent handler, filtered by isRequestedBy, finishes the work. The shared
 * workingBrowser points at preselectedList or conceptPager depending on mode, and navigation, the
 * counter, the footer and rendering all read from it. The rendered page reports page loads, taps
 * and layout back through JavascriptBridge callbacks, while mode changes are announced to other
 * subscribers as ModeRequest events.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.adapter.FilterableKeyValueDataSelectAdapter;
import com.obvono.tutoringtools.dialog.FilterableKeyValueDataSelectDialog;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AppComponent;
import unnamed.BaseEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.CollectionUtils;
import unnamed.Concept;
import unnamed.ContextColors;
import unnamed.DialogSelection;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.HtmlRenderer;
import unnamed.JavascriptBridge;
import unnamed.Logger;
import unnamed.PagedList;
import unnamed.PracticeItem;
import unnamed.PracticeQuestion;
import unnamed.QuestionController;
import unnamed.QuestionRenderData;
import unnamed.RenderOptions;
import unnamed.SelectableList;
import unnamed.Subject4;
import unnamed.ActiveQuestionState;
import unnamed.UrlUtils;
import unnamed.WorkingBrowser;

public class PracticeTestTutorAddQuestionsFragment extends BaseFragment implements CallRequester, JavascriptBridge.JavascriptBridgeListener {

    /**
     * Selects which list workingBrowser browses: PRE_SELECTED uses preselectedList, built from the
     * controller's active questions, and CONCEPT uses conceptPager, the paged questions of
     * selectedConcept.
     */
    public enum Mode {
        PRE_SELECTED,
        CONCEPT
    }

    @BindView View footerView;
    @BindView View addQuestionFab;
    @BindView WebView webView;
    @BindView View emptyView;
    @BindView  View questionContainerView;

    @BindView TextView questionBrowerTextView;
    @BindView SvgImageView prevQuestionSvgImageView;
    @BindView SvgImageView nextQuestionSvgImageView;
    @BindView
    View questionBrowerView;

    /**
     * Injected in onCreateView after binding; actionQueue delivers the controller result events
     * this fragment subscribes to and also carries the ModeRequest and QuestionRequest events it
     * posts.
     */
    @Inject public QuestionController questionController;
    @Inject public EventBus actionQueue;
    @Inject public AppComponent stateHolder;

    private Unbinder unbinder;
    private View rootView;
    private JavascriptBridge jsBridge;
    private Concept selectedConcept;
    /**
     * Created by startConceptMode from a concept's first page and grown by appendConceptPage; it
     * stays null until a concept is first chosen, so fetchNextConceptPage checks mode before
     * touching it.
     */
    private PagedList<PracticeItem> conceptPager;
    /**
     * activeQuestion comes from PracticeItem.getQuestion and activeProblemQuestion from
     * getPracticeQuestion; both are copied from the current item whenever navigation or an event
     * changes it, and updateFooter and loadQuestionHtml read these copies rather than the browser.
     */
    private ActiveQuestionState activeQuestion;
    private PracticeQuestion activeProblemQuestion;
    private WorkingBrowser<PracticeItem> workingBrowser;
    /**
     * Non-null while a request for a further concept page is outstanding; it blocks a second
     * request in fetchNextConceptPage and tells the QuestionsLoadedEvent handler to append rather
     * than start a new concept session. That handler or an error event clears it.
     */
    private Integer pendingConceptPage = null;
    /**
     * Guards the subject and concept list requests so repeated taps start only one; it is reset
     * when either list arrives or when an error event for this fragment arrives.
     */
    private boolean isLoading = false;
    private boolean isInitialized = false;
    /**
     * Kept so a later load does not stack a second dialog over one still showing, and so choosing
     * a concept can dismiss both dialogs.
     */
    FilterableKeyValueDataSelectDialog<Subject4> subjectDialog;
    FilterableKeyValueDataSelectDialog<Concept> conceptDialog;
    /**
     * Handles a pick in the subject dialog: it tracks the pick and requests the concept list for
     * the chosen subject's id, which comes back as a ConceptsLoadedEvent.
     */
    private FilterableKeyValueDataSelectAdapter.SelectionListener<Subject4> subjectSelectListener =
            new FilterableKeyValueDataSelectAdapter.SelectionListener<Subject4>() {

                @Override
                public String getDisplayText(boolean isNew, Subject4 subject) {

                    return subject.getName();
                }

                @Override
                public void onItemSelected(DialogSelection<Long, String, Subject4> subjectFDialogSelection) {

                    Logger.debug("subject dialog item selected!");

                    if (subjectFDialogSelection != null) {

                        analytics.track(new AnalyticsEvent.Builder()
                                .setAction(AnalyticsEvent.Action.Selected)
                                .setScreen(AnalyticsEvent.Screen.ProblemSubjects)
                                .addParam(AnalyticsEvent.AnalyticsParam.Value, subjectFDialogSelection.getKey())
                                .build());

                        // Skipped entirely while the loading guard is set; the subject dialog is
                        // not dismissed here, because the concept listener closes it once a
                        // concept is chosen.
                        requestQuestionsFor(subjectFDialogSelection.getData().getId());
                    }
                }};
    /**
     * Handles a pick in the concept dialog: it stores the concept for paging, closes both dialogs
     * and requests page 1 with 10 questions, whose result starts concept mode.
     */
    private FilterableKeyValueDataSelectAdapter.SelectionListener<Concept> conceptSelectListener =
            new FilterableKeyValueDataSelectAdapter.SelectionListener<Concept>() {

                @Override
                public String getDisplayText(boolean isNew, Concept concept) {

                    // Shows the name with its question count, e.g. a concept named Fractions with
                    // 12 questions reads "Fractions (12)".
                    return String.format("%s (%d)", concept.getName(), concept.getQuestionCount());
                }

                @Override
                public void onItemSelected(DialogSelection<Long, String, Concept> subjectFDialogSelection) {

                    if (subjectFDialogSelection != null) {

                        analytics.track(new AnalyticsEvent.Builder()
                                .setAction(AnalyticsEvent.Action.Selected)
                                .setScreen(AnalyticsEvent.Screen.ProblemConcepts)
                                .addParam(AnalyticsEvent.AnalyticsParam.Value, subjectFDialogSelection.getKey())
                                .build());

                        // Must be set before the request below: startConceptMode sizes the pager
                        // from this concept's question count, and later page requests and the
                        // ModeRequest label use its id and name.
                        selectedConcept = subjectFDialogSelection.getData();

                        Logger.debug("concept dialog item selected!");

                        if (conceptDialog != null) {

                            conceptDialog.dismiss();
                        }

                        if (subjectDialog != null) {

                            subjectDialog.dismiss();
                        }

                        // When pendingConceptPage is null at the time the result arrives, the
                        // handler starts a new concept session instead of appending.
                        questionController.loadConceptQuestions(PracticeTestTutorAddQuestionsFragment.this, selectedConcept.getId(), 1, 10);
                    }
                }
            };

    /**
     * Reset to PRE_SELECTED in onCreateView because the field outlives a destroyed view.
     */
    private Mode mode = Mode.PRE_SELECTED;
    /**
     * Rebuilt wholesale by updatePreselected on each state event and edited in place by the added
     * and deleted handlers; items built from state carry a null practice question, which
     * loadCurrentItem fetches on demand.
     */
    private SelectableList<PracticeItem> preselectedList = new SelectableList<>(new ArrayList<>());
    /**
     * Item whose practice question is being fetched; while it is set, loadCurrentItem only
     * refreshes the UI, so only one fetch runs at a time. The QuestionSavedEvent handler fills it
     * and clears it.
     */
    private PracticeItem pendingItem = null;

    /**
     * Concept-mode footer action used when the shown question is not in the active list: it asks
     * the controller to add it by practice question id, and the result arrives as a
     * QuestionAddedEvent.
     */
    private View.OnClickListener resumeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            questionController.addQuestion(PracticeTestTutorAddQuestionsFragment.this, activeProblemQuestion.getId());
        }
    };

    /**
     * Concept-mode footer action used when the shown question is already in the active list;
     * showQuestionDetails deletes the matching active question.
     */
    private View.OnClickListener nextConceptListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            showQuestionDetails();
        }
    };

    /**
     * PRE_SELECTED footer action used when the shown item is missing a state or is inactive; it
     * activates the item through openEditQuestion.
     */
    private View.OnClickListener addQuestionListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            openEditQuestion();
        }
    };

    /**
     * PRE_SELECTED footer action; like nextConceptListener, it deletes the current item's active
     * question through showQuestionDetails.
     */
    private View.OnClickListener skipListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            showQuestionDetails();
        }
    };

    /**
     * The formatting helpers only feed the verbose logging in logPreselectState; each prints
     * "null" for a null argument instead of failing.
     */
    private String formatPracticeQuestion(PracticeQuestion pq) {
        return pq != null ? String.format("(pqid: %d)", pq.getId()) : "null";
    }

    private String formatQuestion(ActiveQuestionState aq) {
        return aq != null ? String.format("(qid: %d pqid: %d active: %s showCorrect: %s showExplana: %s)",
                aq.getQuestionId(), aq.getPracticeQuestionId(), aq.isActive(), aq.isShowCorrect(), aq.isShowExplanation()) : "null";
    }

    private String formatPracticeItem(PracticeItem item) {
        String s = "null";

        if (item != null) {
            ActiveQuestionState a = item.getQuestion();
            PracticeQuestion b = item.getPracticeQuestion();

            s = String.format("q: %s pq: %s", formatQuestion(a), formatPracticeQuestion(b));
        }

        return s;
    }

    private String stringOrNull(Object o) {
        return o != null ? o.toString() : "null";
    }

    /**
     * Writes the lists, mode, active state and every preselected item to the verbose log;
     * buildCounterText calls it, so each navigation refresh is traced.
     */
    private void logPreselectState() {
        List<PracticeItem> psList = preselectedList.getItems();
        String s1 = stringOrNull(preselectedList);
        String s2 = stringOrNull(conceptPager);
        String s3 = stringOrNull(workingBrowser);
        Logger.verbose("preselect: pslist: %s conceptlist: %s workinglist: %s", s1, s2, s3);

        // The cast to Object lets an int size and the "null" string share one variable for the %s
        // placeholder.
        Object wSize = workingBrowser != null ? (Object) workingBrowser.getSize() : "null";
        Logger.verbose("preselect: mode: %s workingBrowserSize: %s", mode, wSize);

        String sq = formatQuestion(activeQuestion);
        String spq = formatPracticeQuestion(activeProblemQuestion);
        Logger.verbose("preselect: aq: %s apq: %s", sq, spq);

        Logger.verbose("preselect: size: %d", psList.size());
        for (int i = 0; i < psList.size(); ++i) {
            PracticeItem item = psList.get(i);
            String s4 = formatPracticeItem(item);
            Logger.verbose("preselect: i: %d item: %s", i, s4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(2131558599, container, false);

        // Views must be bound before setupWebView and the other steps below read them.
        unbinder = ButterKnife.bind(this, rootView);

        // Injection must come before any use of actionQueue or questionController.
        TutoringToolsApplication.getComponent().inject(this);
        mode = Mode.PRE_SELECTED;
        setupWebView();
        // jsBridge exists only after setupWebView, so the listener is added after that call.
        jsBridge.addListener(this);

        // Subscribes to the controller events, including the sticky state event that rebuilds
        // preselectedList from the controller's active questions.
        actionQueue.register(this);

        // Points browsing at the preselected list, so loadCurrentItem and the navigation controls
        // read it even if the view was last left in concept mode.
        workingBrowser = preselectedList;

        loadCurrentItem();

        // Whatever the last mode was, notify anyone that listens that we are in PRESELECTED mode
        actionQueue.post(new ModeRequest(this, Mode.PRE_SELECTED, null));

        return rootView;
    }

    /**
     * Rebuilds preselectedList from the controller's active states while keeping the selection. It
     * records the practice question id of the selected item, wraps each state in a PracticeItem
     * with no practice question, then selects the first new item with the same id. Example: if the
     * selected id is 42 and the new states have ids 7, 42 and 9, index 1 is selected. If the id is
     * gone, the new list keeps its default selection.
     */
    private void updatePreselected(List<ActiveQuestionState> list) {
        PracticeItem selected = preselectedList.getCurrent();
        Long selectedActiveId = null;

        if (selected != null && selected.getQuestion() != null) {
            selectedActiveId = selected.getQuestion().getPracticeQuestionId();
        }

        Logger.debug(selectedActiveId == null ? "No selected id" : "Found problem d");

        preselectedList = new SelectableList<>(CollectionUtils.map(list, new CollectionUtils.ListTransform() {

            @Override
            public Object transform(Object itemObj) {

                ActiveQuestionState aq = (ActiveQuestionState) itemObj;

                return new PracticeItem(aq, null);
            }
        }));

        // In concept mode, workingBrowser stays on conceptPager until exitConceptMode switches it
        // back.
        if (mode == Mode.PRE_SELECTED) {
            workingBrowser = preselectedList;
        }

        Logger.debug("input list size: %d", list.size());
        Logger.debug("preselected list size: %d", preselectedList.getItems().size());

        if (selectedActiveId != null) {
            for (int i = 0; i < preselectedList.getItems().size(); ++i) {
                PracticeItem item = preselectedList.getItems().get(i);

                if (item.getQuestion().getPracticeQuestionId() == selectedActiveId) {
                    preselectedList.selectIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * Enables JavaScript because the rendered page reports loading, taps and layout through the
     * bridge registered under the name "Android"; page console output goes to the debug log and is
     * marked handled by returning true.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                Logger.debug(consoleMessage.message());

                return true;
            }
        });

        // Built with the activity as context; onCreateView adds this fragment as its listener
        // right after.
        jsBridge = new JavascriptBridge(getActivity());
        webView.addJavascriptInterface(jsBridge, "Android");
    }
    /**
     * Undoes the registrations made in onCreateView (bridge listener, view bindings and bus
     * subscription) before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        jsBridge.removeListener(this);
        unbinder.unbind();
        actionQueue.unregister(this);

        super.onDestroyView();
    }

    /**
     * Builds the counter for the navigation bar: position is the current index plus one and total
     * is the browser size, so index 2 of 5 items gives 3 and 5, and no browser gives 0 and 0. The
     * format string differs by mode.
     */
    private String buildCounterText() {
        Logger.debug("mode: %s", mode);

        logPreselectState();

        int current = workingBrowser != null ? (workingBrowser.getCurrentIndex() + 1) : 0;
        int total = workingBrowser != null ? workingBrowser.getSize() : 0;

        return String.format(mode == Mode.PRE_SELECTED ? getString(2131886755) : getString(2131886754), current, total);
    }

    /**
     * hasPrevItem and hasNextItem only color the arrows; hasNextItem compares the index with the
     * last position, while canAdvanceInWorking uses the browser's own hasNext to choose between
     * moving and fetching another concept page.
     */
    private boolean hasPrevItem() {

        return workingBrowser != null ? workingBrowser.hasPrevious() : false;
    }

    private boolean hasNextItem() {

        return workingBrowser != null && (workingBrowser.getCurrentIndex() < workingBrowser.getSize() - 1);
    }

    private boolean canAdvanceInWorking() {

        return workingBrowser != null ? workingBrowser.hasNext() : false;
    }

    private int getColor(int resourceId) {
        return ContextColors.getColor(getContext(), resourceId);
    }

    /**
     * Dims an arrow when its direction has no item, and shows the add button only in PRE_SELECTED
     * mode.
     */
    private void updateNavigationUi() {

        questionBrowerTextView.setText(buildCounterText());
        prevQuestionSvgImageView.setSvgColor(hasPrevItem() ? getColor(2131099664) : getColor(2131099665));
        nextQuestionSvgImageView.setSvgColor(hasNextItem() ? getColor(2131099664) : getColor(2131099665));
        addQuestionFab.setVisibility(mode == Mode.PRE_SELECTED ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the empty view when no practice question is loaded; otherwise it renders that question
     * into the WebView.
     */
    private void updateQuestionView() {

        if (activeProblemQuestion != null) {
            Logger.debug("Update UI has a problem question");

            emptyView.setVisibility(View.GONE);
            questionContainerView.setVisibility(View.VISIBLE);

            loadQuestionHtml(activeProblemQuestion);
        } else {
            Logger.debug("Update UI did not have a problem question");

            emptyView.setVisibility(View.VISIBLE);
            questionContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Every full UI update goes through here; navigation, question view and footer all read
     * activeQuestion, activeProblemQuestion and workingBrowser, so those must be set before
     * calling it.
     */
    private void refreshAll() {

        updateNavigationUi();
        updateQuestionView();
        updateFooter();

    }

    /**
     * Renders the question to HTML with localized labels and render flags, then loads it into the
     * WebView under a fixed base URL. The second flag says whether the question is already in the
     * active list. The third is true only in PRE_SELECTED mode when the current state is missing
     * or inactive, and the fourth repeats isActive.
     */
    private void loadQuestionHtml(PracticeQuestion question) {

        String correctTextMessage = getString(2131886889);

        String answerCorrectMessage = getString(2131886888);
        String correctExplainationMessage = getString(2131886853);
        String wrongExplainationMessage = getString(2131886852);

        boolean isCurrentActive = activeQuestion == null ? false : activeQuestion.isActive();

        RenderOptions renderOptions = new RenderOptions(
                false,
                hasSelectedProblem(),
                mode == Mode.PRE_SELECTED && !isCurrentActive,
                isCurrentActive,
                false,
                false,
                correctExplainationMessage,
                wrongExplainationMessage,
                correctTextMessage,
                answerCorrectMessage);

        QuestionRenderData renderData = new QuestionRenderData(question, renderOptions);
        String htmlBlock = HtmlRenderer.render(getContext(), renderData,
                2131099722,
                2131099716,
                2131099721,
                2131099719,
                2131099720,
                2131099718,
                false,
                HtmlRenderer.buildStyle(getContext()),
                HtmlRenderer.buildScript(renderOptions));

        String html = "<!DOCTYPE html>" + htmlBlock;

        // The progress dialog is shown only while the fragment is visible, and onPageLoadedJs
        // hides it when the page reports that it has loaded.
        if (isVisible()) {
            showProgressDialog(2131887429);
        }

        webView.loadDataWithBaseURL(UrlUtils.toBaseUrl("https://www.learning.example"), html, "text/html", "utf-8", null);
    }

    /**
     * Passes the page's reported content height to the controller; the posted runnable does
     * nothing.
     */
    @Override
    public void onContentHeightJs(int contentHeight) {
        questionController.setContentHeight(contentHeight);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * Scrolls to the reported height on the UI thread, and does nothing when the fragment has no
     * activity.
     */
    private void scrollWebViewTo(int contentHeight) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    webView.scrollTo(1, contentHeight);
                }
            });
        }
    }

    /**
     * Both reveal callbacks scroll the WebView down to the position the page reports.
     */
    @Override
    public void onAnswerRevealedJs(int contentHeight) {

        Logger.debug("onAnswerRevealedJs position = %d", contentHeight);
        scrollWebViewTo(contentHeight);
    }

    @Override
    public void onExplanationRevealedJs(int contentHeight) {

        Logger.debug("onExplanationRevealedJs position = %d", contentHeight);
        scrollWebViewTo(contentHeight);
    }

    @Override
    public void onPageLoadedJs() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                hideProgressDialog();
            }
        });
    }

    /**
     * Answer tap in the page: when isCorrect is false, the current item's practice question is
     * added to the active list; when it is true, the current item's active question is deleted.
     * Both branches run through runOnUiThread, like the other bridge callbacks that touch fragment
     * state.
     */
    @Override
    public void onSelectionToggledJs(boolean isCorrect) {

        if (!isCorrect) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    PracticeItem item = workingBrowser.getCurrent();
                    PracticeQuestion question = item == null ? null : item.getPracticeQuestion();

                    if (question != null) {
                        questionController.addQuestion(PracticeTestTutorAddQuestionsFragment.this, question.getId());
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    showQuestionDetails();
                }
            });
        }
    }

    /**
     * Flagging in the page activates the current preselected item; unflagging does nothing.
     */
    @Override
    public void onFlagToggledJs(boolean isFlagged) {

        if (isFlagged) {
            openEditQuestion();
        }
    }

    @Override
    public void onRevealAnswerJs(boolean revealAnswer) { }

    @Override
    public void onReplayJs(boolean replay) { }

    /**
     * Acts only in PRE_SELECTED mode and only for an item with an active state: it asks the
     * controller to activate the question by its question id, passing true and the item's loaded
     * practice question.
     */
    private void openEditQuestion() {

        if (mode == Mode.PRE_SELECTED) {
            PracticeItem selected = workingBrowser.getCurrent();

            if (selected != null && selected.getQuestion() != null) {
                questionController.activateQuestion(this, selected.getQuestion().getQuestionId(), true, selected.getPracticeQuestion());
            }
        }
    }

    /**
     * Starts the add flow by loading subjects; the SubjectsLoadedEvent handler then opens the
     * subject dialog.
     */
    private void requestAddQuestion() {

        if (!isLoading) {
            isLoading = true;

            showProgressDialog(2131887426);
            questionController.loadSubjects(this);
        }
    }

    /**
     * Called with the selected subject's id; it loads the concepts that fill the concept dialog.
     */
    private void requestQuestionsFor(long conceptId) {

        if (!isLoading) {
            isLoading = true;

            showProgressDialog(2131887426);
            questionController.loadConcepts(this, conceptId);
        }
    }

    /**
     * Opens a new concept dialog unless one is already showing; a dialog that exists but is not
     * showing, or whose inner dialog is null, is replaced.
     */
    private void showConceptDialog(List<Concept> conceptList) {

        //if we have null or closed conceptdialog - show new one
        if (conceptDialog == null || conceptDialog.getDialog() == null || !conceptDialog.getDialog().isShowing()) {
            conceptDialog = FilterableKeyValueDataSelectDialog.newInstance(getString(2131887805),
                    getString(2131887516),
                    2131558561,
                    2131558689,
                    conceptList,
                    conceptSelectListener);

            analytics.track(new AnalyticsEvent.Builder()
                    .setAction(AnalyticsEvent.Action.View)
                    .setScreen(AnalyticsEvent.Screen.ProblemConcepts)
                    .build());
            conceptDialog.show(getFragmentManager(), "selectConceptDialog");
        }
    }

    /**
     * Same rule as the concept dialog: an existing subject dialog is reused only while it is
     * showing.
     */
    private void showSubjectDialog(List<Subject4> subjectList) {

        //if we have null or closed subjectdialog - show new one
        if (subjectDialog == null || subjectDialog.getDialog() == null || !subjectDialog.getDialog().isShowing()) {
            subjectDialog = FilterableKeyValueDataSelectDialog.newInstance(getString(2131887806),
                    getString(2131887517),
                    2131558561,
                    2131558689,
                    subjectList,
                    subjectSelectListener);

            analytics.track(new AnalyticsEvent.Builder()
                    .setAction(AnalyticsEvent.Action.View)
                    .setScreen(AnalyticsEvent.Screen.ProblemSubjects)
                    .build());

            subjectDialog.show(getFragmentManager(), "selectSubjectDialog");
        }
    }

    @OnClick void onAddQuestionClicked() {

        requestAddQuestion();
    }

    /**
     * Moves back in the current browser; at the start, movePrevious gives null and nothing
     * changes.
     */
    @OnClick void onPrevQuestionClicked() {

        PracticeItem prev = workingBrowser.movePrevious();

        if (prev != null) {
            activeQuestion = prev.getQuestion();
            activeProblemQuestion = prev.getPracticeQuestion();
            loadCurrentItem();
        }
    }

    /**
     * Advances within the current browser; at its end, falls through to fetching the next concept
     * page, which does nothing in PRE_SELECTED mode.
     */
    @OnClick void onNextQuestionClicked() {

        if (canAdvanceInWorking()) {
            PracticeItem next = workingBrowser.moveNext();
            activeQuestion = next.getQuestion();
            activeProblemQuestion = next.getPracticeQuestion();
            loadCurrentItem();
        } else {
            fetchNextConceptPage();
        }
    }

    /**
     * Requests the next page only in concept mode, when the pager is at the end of its loaded
     * items, more pages exist and no request is outstanding. The page number is one more than the
     * page the pager reports for the index after the current one, and the QuestionsLoadedEvent
     * handler appends the result.
     */
    private void fetchNextConceptPage() {

        if (mode == Mode.CONCEPT && conceptPager.isAtEnd() && conceptPager.hasMorePages() && pendingConceptPage == null) {
            int page = conceptPager.getCurrentIndex() + 1;

            pendingConceptPage = conceptPager.getPageForIndex(page) + 1;

            showProgressDialog(2131887426);
            questionController.loadConceptQuestions(this, selectedConcept.getId(), pendingConceptPage, 10);
        }
    }

    /**
     * In PRE_SELECTED mode, returns the current item. In concept mode, returns the preselected
     * item whose practice question id matches the current concept question, or null when that
     * question is not in the active list or nothing is current.
     */
    private PracticeItem getCurrentItem() {
        PracticeItem current;

        if (mode == Mode.PRE_SELECTED) {
            current = workingBrowser.getCurrent();
        } else {
            final PracticeItem active = workingBrowser.getCurrent();
            current = active != null ? CollectionUtils.findFirst(preselectedList.getItems(), new CollectionUtils.ListPredicate() {

                @Override
                public boolean apply(Object itemObj, int position) {
                    PracticeItem item = (PracticeItem) itemObj;

                    return item.getQuestion().getPracticeQuestionId() == active.getPracticeQuestion().getId();
                }
            }) : null;
        }

        return current;
    }

    /**
     * Deletes the active question of the item from getCurrentItem, and does nothing when there is
     * none, such as a concept question not yet added. The QuestionDeletedEvent handler updates the
     * list.
     */
    private void showQuestionDetails() {

        PracticeItem current = getCurrentItem();

        ActiveQuestionState aq = current == null ? null : current.getQuestion();

        if (aq != null) {
            questionController.deleteQuestion(this, aq.getQuestionId());
        }
    }

    /**
     * True when a practice question is shown and some preselected item has the same practice
     * question id; it picks the concept-mode footer and sets a render flag.
     */
    private boolean hasSelectedProblem() {

        return activeProblemQuestion != null && CollectionUtils.findFirst(preselectedList.getItems(), new CollectionUtils.ListPredicate() {

            @Override
            public boolean apply(Object itemObj, int position) {
                PracticeItem item = (PracticeItem) itemObj;

                return item.getQuestion().getPracticeQuestionId() == activeProblemQuestion.getId();
            }
        }) != null;
    }

    /**
     * Shows the current item, first fetching its practice question when it has an active state but
     * no practice question. The fetch records pendingItem, and the QuestionSavedEvent handler
     * completes it with refreshAll. While a fetch is pending, or when nothing needs fetching, this
     * only refreshes.
     */
    private void loadCurrentItem() {
        if (pendingItem == null) {

            Long problemId = null;
            PracticeItem current = workingBrowser.getCurrent();

            if (current != null) {
                if (current.getQuestion() != null && current.getPracticeQuestion() == null) {
                    problemId = current.getQuestion().getPracticeQuestionId();
                }

                if (problemId != null) {
                    pendingItem = current;
                    showProgressDialog(2131887426);
                    questionController.loadPracticeQuestion(this, problemId);

                } else {
                    refreshAll();
                }
            } else {
                refreshAll();
            }
        } else {
            refreshAll();
        }
    }

    /**
     * Asks before leaving concept mode; only the positive choice exits, and the negative one just
     * closes the dialog.
     */
    private void confirmEndConcept() {
        TwoOptionDialog dialog = TwoOptionDialog.newInstance(new TwoOptionDialog.Listener() {

            @Override
            public void onPositiveClicked(TwoOptionDialog confirmDialog) {

                confirmDialog.dismiss();
                exitConceptMode();
            }

            @Override
            public void onNegativeClicked(TwoOptionDialog confirmDialog) {

                confirmDialog.dismiss();
            }
        }, 2131887704, 2131887078, 2131886250, 2131886253);
        dialog.show(getFragmentManager(), "confirmEndConceptModeDialog");
    }

    /**
     * Leaving concept mode with an empty active list goes through the confirmation dialog;
     * otherwise it exits directly.
     */
    private void endConceptMode() {

        if (preselectedList.getSize() == 0) {
            confirmEndConcept();
        } else {
            exitConceptMode();
        }
    }

    /**
     * Restores PRE_SELECTED browsing: points the browser back at preselectedList, copies the
     * current item's state, reloads it and announces the mode. Outside concept mode it does
     * nothing.
     */
    private void exitConceptMode() {

        if (mode == Mode.CONCEPT) {
            mode = Mode.PRE_SELECTED;

            workingBrowser = preselectedList;

            // A negative index means nothing is selected; choosing 0 gives the view an item to
            // show after returning.
            if (workingBrowser.getCurrentIndex() < 0 && workingBrowser.getSize() > 0) {
                workingBrowser.setCurrentIndex(0);
            }

            activeQuestion = workingBrowser.getCurrent() == null ? null : workingBrowser.getCurrent().getQuestion();
            activeProblemQuestion = workingBrowser.getCurrent() == null ? null : workingBrowser.getCurrent().getPracticeQuestion();

            analytics.track(new AnalyticsEvent.Builder()
                    .setAction(AnalyticsEvent.Action.View)
                    .setScreen(AnalyticsEvent.Screen.SessionPractice)
                    .build());

            loadCurrentItem();

            actionQueue.post(new ModeRequest(this, Mode.PRE_SELECTED, null));
        }
    }

    /**
     * Enters concept mode with the first page: wraps each question in a PracticeItem, builds a
     * pager sized by the concept's question count with 10 per page, and takes the pager's current
     * practice question for display. The QuestionsLoadedEvent handler refreshes the UI and posts
     * the mode afterwards.
     */
    private void startConceptMode(List<PracticeQuestion> questionList) {

        mode = Mode.CONCEPT;
        List<PracticeItem> practiceItemList = CollectionUtils.map(questionList, new CollectionUtils.ListTransform() {

            @Override
            public Object transform(Object itemObj) {

                PracticeQuestion pq = (PracticeQuestion) itemObj;

                return new PracticeItem(pq);
            }
        });

        conceptPager = new PagedList<>(practiceItemList, selectedConcept.getQuestionCount(), 10);
        workingBrowser = conceptPager;
        activeProblemQuestion = workingBrowser.getCurrent().getPracticeQuestion();

        analytics.track(new AnalyticsEvent.Builder()
                .setAction(AnalyticsEvent.Action.View)
                .setScreen(AnalyticsEvent.Screen.ProblemQuestions)
                .build());
    }

    /**
     * Returns true when the back press was used to leave concept mode, and false otherwise so the
     * caller handles it.
     */
    public boolean handleBack() {

        boolean result;

        if (mode == Mode.CONCEPT) {
            result = true;
            endConceptMode();
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Rebuilds the footer buttons from mode and the shown item, hiding the footer when no practice
     * question is loaded. In PRE_SELECTED mode, a missing or inactive state gives an activate
     * button on the right plus a bottom skipListener button; an active state gives only a
     * skipListener button on the right. In concept mode, the right button adds the question if it
     * is not yet in the active list, otherwise it deletes it.
     */
    public void updateFooter() {
        if (activeProblemQuestion == null) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);

            // Buttons whose values stay null are passed to the builder as null; the left button is
            // never set here.
            Integer leftSideColor = null;
            String leftSideText = null;
            View.OnClickListener leftSideListener = null;

            Integer rightSideColor = null;
            String rightSideText = null;
            View.OnClickListener rightSideListener = null;

            Integer bottomColor = null;
            String bottomText = null;
            View.OnClickListener bottomListener = null;

            if (mode == Mode.PRE_SELECTED) {
                boolean showAsAdd = activeQuestion == null ? true : !activeQuestion.isActive();

                if (showAsAdd) {
                    rightSideText = getString(2131886304);
                    rightSideListener = addQuestionListener;

                    bottomColor = 2131099695;
                    bottomText = getString(2131886297);
                    bottomListener = skipListener;
                } else {
                    rightSideColor = 2131099695;
                    rightSideText = getString(2131886297);
                    rightSideListener = skipListener;
                }
            } else {
                if (mode == Mode.CONCEPT) {

                    boolean hasSelected = hasSelectedProblem();

                    if (!hasSelected) {
                        rightSideText = getString(2131886238);
                        rightSideListener = resumeListener;
                    } else {
                        rightSideColor = 2131099695;
                        rightSideText = getString(2131886297);
                        rightSideListener = nextConceptListener;
                    }
            }
            }


            new FooterButtonsContainer.Builder()
                    .setView(footerView)
                    .setPositiveButton(rightSideColor, rightSideText, rightSideListener)
                    .setNegativeButton(leftSideColor, leftSideText, leftSideListener)
                    .setNeutralButton(bottomColor, bottomText, bottomListener)
                    .build();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.ErrorEvent event) {
        // Errors requested by this fragment clear the progress dialog and the pending request
        // guards, so the user can retry.
        if (event.isRequestedBy(this)) {
            hideProgressDialog();
            isLoading = false;
            pendingConceptPage = null;
            pendingItem = null;
            DialogUtils.showAlert(getActivity(), getString(2131887678), event.message, false);
        }
    }

    /**
     * Subjects arrived: clears the progress dialog and loading guard, then opens the subject
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.SubjectsLoadedEvent event) {

        if (event.isRequestedBy(this)) {
            hideProgressDialog();
            isLoading = false;

            showSubjectDialog(event.subjects);
        }
    }

    /**
     * Concepts arrived: clears the progress dialog and loading guard, then opens the concept
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.ConceptsLoadedEvent event) {
        if (event.isRequestedBy(this)) {
            hideProgressDialog();
            isLoading = false;

            showConceptDialog(event.concepts);
        }
    }

    /**
     * Either appends a page requested by fetchNextConceptPage or starts a new concept session,
     * then refreshes and announces concept mode with the concept's name as label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.QuestionsLoadedEvent event) {
        if (event.isRequestedBy(this)) {
            if (pendingConceptPage != null) {
                pendingConceptPage = null;

                appendConceptPage(event.questions);
            } else {
                startConceptMode(event.questions);
            }

            refreshAll();

            actionQueue.post(new ModeRequest(this, Mode.CONCEPT, selectedConcept.getName()));
        }
    }

    /**
     * Appends only while in concept mode and while the pager still expects pages; it then moves to
     * the first new item and takes its practice question for display. If the mode changed while
     * the request was out, the page is dropped.
     */
    private void appendConceptPage(List<PracticeQuestion> list) {
        if (mode == Mode.CONCEPT && conceptPager.hasMorePages()) {
            List<PracticeItem> practiceItemList = CollectionUtils.map(list, new CollectionUtils.ListTransform() {

                @Override
                public Object transform(Object itemObj) {

                    PracticeQuestion pq = (PracticeQuestion) itemObj;

                    return new PracticeItem(pq);
                }
            });

            conceptPager.appendItems(practiceItemList);
            conceptPager.moveNext();
            activeProblemQuestion = workingBrowser.getCurrent().getPracticeQuestion();
        }
    }

    /**
     * Only an added question matching the shown practice question is appended to the active list,
     * paired with the already loaded practice question, so loadCurrentItem refreshes without a
     * fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.QuestionAddedEvent event) {

        if (event.isRequestedBy(this)) {
            if (event.question != null) {
                analytics.track(new AnalyticsEvent.Builder()
                        .setAction(AnalyticsEvent.Action.Add)
                        .setScreen(AnalyticsEvent.Screen.ProblemQuestions)
                        .addParam(AnalyticsEvent.AnalyticsParam.Value, event.question.getPracticeQuestionId())
                        .setStatus(AnalyticsEvent.EventStatus.Success)
                        .build());

                Logger.debug("event pqid:%d working pqid:%d", event.question.getPracticeQuestionId(), activeProblemQuestion.getId());
                if (event.question.getPracticeQuestionId() == activeProblemQuestion.getId()) { //adding the problem we are working on
                    Logger.debug("match! adding to list...");
                    preselectedList.getItems().add(new PracticeItem(event.question, activeProblemQuestion));
                    logPreselectState();
                    loadCurrentItem();
                }
            }
        }
    }

    /**
     * Stores the updated state on the current item when the practice question ids match, tracks
     * the activation, and posts a QuestionRequest with the current item for other subscribers,
     * even when the ids differ.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.QuestionUpdatedEvent event) {

        if (event.isRequestedBy(this) && event.question != null) {
            PracticeItem item = workingBrowser.getCurrent();

            if (item != null) {
                if (item.getQuestion().getPracticeQuestionId() == event.question.getPracticeQuestionId()) {
                    item.setQuestion(event.question);
                }

                analytics.track(new AnalyticsEvent.Builder()
                        .setAction(AnalyticsEvent.Action.Selected)
                        .setActivation(AnalyticsEvent.Activate.Activate)
                        .setScreen(AnalyticsEvent.Screen.SessionPractice)
                        .addParam(AnalyticsEvent.AnalyticsParam.Value, event.question.getPracticeQuestionId())
                        .setStatus(AnalyticsEvent.EventStatus.Success)
                        .build());

                actionQueue.post(new QuestionRequest(this, item));
            }
        }
    }

    /**
     * Announces the mode; label carries the concept name in concept mode and is null otherwise. As
     * an inner class, each instance also holds a reference to the fragment.
     */
    public class ModeRequest extends BaseEvent {
        public Mode mode;
        public String label;

        public ModeRequest(Object sender, Mode mode, String label) {

            super(sender);

            this.mode = mode;
            this.label = label;
        }
    }

    /**
     * Carries the current item after its state was updated, for other bus subscribers.
     */
    public class QuestionRequest extends BaseEvent {
        public PracticeItem item;

        public QuestionRequest(Object sender, PracticeItem item) {

            super(sender);

            this.item = item;
        }
    }

    /**
     * Removes every preselected item with the deleted question id. In PRE_SELECTED mode it then
     * copies the new current item's state so the view moves on; in concept mode the shown concept
     * question stays. conceptId holds the current item's getActiveQuestionId, read before removal,
     * and only the analytics event uses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.QuestionDeletedEvent event) {

        if (event.isRequestedBy(this)) {
            PracticeItem current = workingBrowser.getCurrent();
            Long conceptId = current == null ? null : current.getActiveQuestionId();

            preselectedList.removeMatching(new CollectionUtils.ListPredicate() {

                @Override
                public boolean apply(Object itemObj, int position) {
                    PracticeItem item = (PracticeItem) itemObj;

                    return item.getQuestion().getQuestionId() == event.questionId;
                }
            });

            final AnalyticsEvent.Screen screen;

            if (mode == Mode.PRE_SELECTED) {
                screen = AnalyticsEvent.Screen.SessionPractice;

                current = workingBrowser.getCurrent();
                activeQuestion = current == null ? null : current.getQuestion();
                activeProblemQuestion = current == null ? null : current.getPracticeQuestion();
            } else {
                screen = AnalyticsEvent.Screen.ProblemQuestions;
            }

            if (conceptId != null) {
                analytics.track(new AnalyticsEvent.Builder()
                        .setAction(AnalyticsEvent.Action.Delete)
                        .setScreen(screen)
                        .addParam(AnalyticsEvent.AnalyticsParam.Value, conceptId.longValue())
                        .setStatus(AnalyticsEvent.EventStatus.Success)
                        .build());
            }

            loadCurrentItem();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.QuestionSavedEvent event) {
        if (event.isRequestedBy(this)) {
            hideProgressDialog();

            // Only a fetch started by loadCurrentItem is completed here; without a pendingItem,
            // the event only hides the progress dialog.
            if (pendingItem != null) {
                pendingItem.setPracticeQuestion(event.practiceQuestion);
                activeProblemQuestion = event.practiceQuestion;
                pendingItem = null;
                refreshAll();
            }
        }
    }

    /**
     * Sticky, so the last posted state event is delivered when this fragment registers, followed
     * by each new one. It rebuilds the active list, copies the current item's state or clears it
     * when nothing is current, and shows the item.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionController.StickyStateEvent event) {
        updatePreselected(questionController.getActiveQuestions());

        PracticeItem item = workingBrowser.getCurrent();

        if (item != null) {
            ActiveQuestionState aq = item.getQuestion();
            PracticeQuestion pq = item.getPracticeQuestion();

            // -1 is logged when the item has no active state.
            long qid = aq == null ? -1 : aq.getQuestionId();
            long pqid = aq == null ? -1 : aq.getPracticeQuestionId();
            Logger.debug("current preselect question: q:%d pq:%d", qid, pqid);
            activeQuestion = aq;
            activeProblemQuestion = pq;
        } else {
            Logger.debug("no active question");
            activeQuestion = null;
            activeProblemQuestion = null;
        }

        logPreselectState();

        loadCurrentItem();
    }
}
