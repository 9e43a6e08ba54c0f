/*
 * Lets a tutor manage the questions picked for a practice session. It works in two modes. In
 * preselect mode the tutor browses the picked list to reveal or remove items. In concept mode the
 * tutor picks a subject, then a concept, and pages through that concept's problem questions to add
 * them. workingQuestionBrowser always points at the list being browsed, and
 * workingVtopProblemQuestion plus vtopSessionActiveQuestion drive what refreshUi renders. Requests
 * go to practiceTestService, and the replies come back as EventBus events that each handler
 * filters with isFor(this) on the main thread. The question is drawn as HTML in a WebView, whose
 * script calls back through the JavaScript interface to scroll, report answers and dismiss
 * progress.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.annotation.SuppressLint;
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

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.KeyValueData;
import com.obvono.common.data.VtopProblemConcept;
import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopProblemSubject;
import com.obvono.common.data.VtopQuestion;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.adapter.FilterableKeyValueDataSelectAdapter;
import com.obvono.tutoringtools.ui.dialog.FilterableKeyValueDataSelectDialog;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseEvent;
import unnamed.BaseFragment;
import unnamed.BrowsableQuestion;
import androidx.core.content.ContextCompat;
import unnamed.ConferenceService;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.PracticeTestJavascriptInterface;
import unnamed.Logger2;
import unnamed.PageList;
import unnamed.PagedQuestionList;
import unnamed.PracticeTestService;
import unnamed.QuestionBrowser;
import unnamed.QuestionActionRows;
import unnamed.QuizHtmlBuilder;
import unnamed.QuizQuestionData;
import unnamed.UrlUtils;

/**
 * Implements the JavaScript interface listener so that callbacks from the rendered page reach this
 * fragment; those callbacks may arrive off the UI thread.
 */
public class PracticeTestTutorAddQuestionsFragment extends BaseFragment implements PracticeTestJavascriptInterface.Listener {

    /**
     * PRE_SELECTED browses the session's chosen questions, and CONCEPT browses one concept's
     * problem questions page by page; the mode decides the footer buttons, the browser label and
     * whether the add button shows.
     */
    public enum BrowseMode {
        PRE_SELECTED,
        CONCEPT
    }

    /**
     * Fragment-manager tags for the three dialogs this fragment shows.
     */
    private static final String TAG_SELECT_SUBJECT_DIALOG = "selectSubjectDialog";
    private static final String TAG_SELECT_CONCEPT_DIALOG = "selectConceptDialog";
    private static final String TAG_CONFIRM_END_CONCEPT_MODE_DIALOG = "confirmEndConceptModeDialog";

    /**
     * Page size passed both to the service page requests and to PagedQuestionList, so that page
     * boundaries on both sides use the same size.
     */
    private static final int QUESTION_PAGE_COUNT = 10;

    /**
     * Views bound by ButterKnife in onCreateView; they are usable only until unbinder.unbind()
     * runs in onDestroyView.
     */
    @BindView(R.id.question_browser_text)
    public TextView questionBrowerTextView;
    @BindView(R.id.question_browser)
    public View questionBrowerView;
    @BindView(R.id.prev_question)
    public SvgImageView prevQuestionSvgImageView;
    @BindView(R.id.next_question)
    public SvgImageView nextQuestionSvgImageView;
    @BindView(R.id.footer)
    public View footerView;

    /**
     * Renders the current question HTML; JavaScript and the "Android" bridge are set up in
     * setupWebView.
     */
    @BindView(R.id.webview_practice)
    public WebView webView;

    /**
     * Shown instead of questionContainerView whenever there is no working problem question.
     */
    @BindView(R.id.empty_practice)
    public View emptyView;
    @BindView(R.id.question_container)
    public View questionContainerView;
    /**
     * Visible only in preselect mode, as set in updateBrowserControls; tapping it starts the
     * subject, concept and question selection flow.
     */
    @BindView(R.id.fab_addquestion)
    public View addQuestionFab;

    /**
     * Injected from the application component in onCreateView, so it is null before that call.
     */
    @Inject
    public PracticeTestService practiceTestService;
    @Inject
    public ConferenceService tutoringSessionService;
    /**
     * Carries service results to the onEvent handlers and carries this fragment's mode and
     * question events out; it is registered only between onCreateView and onDestroyView.
     */
    @Inject
    public EventBus eventBus;

    /**
     * Kept so that a concept selection can dismiss both dialogs, and so that the show methods can
     * avoid opening a second copy while one is visible.
     */
    public FilterableKeyValueDataSelectDialog<VtopProblemConcept> conceptSelectDialog;
    public FilterableKeyValueDataSelectDialog<VtopProblemSubject> subjectSelectDialog;

    private Unbinder unbinder;
    private View rootView;
    /**
     * Created in setupWebView, which must run before onCreateView adds this fragment as its
     * listener.
     */
    private PracticeTestJavascriptInterface javascriptInterface;
    /**
     * The problem question currently rendered; when it is null the footer is hidden and the empty
     * view is shown.
     */
    private VtopProblemQuestion workingVtopProblemQuestion;
    /**
     * The session question for the current preselect item; its active flag chooses between the
     * Reveal and Remove buttons and sets the reveal-related rendering flags.
     */
    private VtopQuestion vtopSessionActiveQuestion;
    /**
     * Set on concept selection, before page 1 is requested, because enterConceptMode, page loads
     * and the mode event all read it.
     */
    private VtopProblemConcept workingConcept;
    /**
     * The paged concept list; it is null until the first ProblemQuestionsEvent enters concept
     * mode, and it is kept after leaving that mode.
     */
    private PagedQuestionList<BrowsableQuestion> workingProblems;
    /**
     * Points at either preselectQuestionList or workingProblems, depending on the mode;
     * navigation, deletion and refresh all act through it.
     */
    private QuestionBrowser<BrowsableQuestion> workingQuestionBrowser;
    /**
     * Non-null while a follow-up concept page request is outstanding; it blocks duplicate page
     * requests, and ProblemQuestionsEvent uses it to choose between appending a page and entering
     * concept mode.
     */
    private Integer pendingOneBasedPageToFetch = null;
    /**
     * Shared guard for subject and concept fetches; it is cleared by the subjects, concepts and
     * error events.
     */
    private boolean loadingQuestionSupportData = false;

    private boolean haveRunDemoSessionTasksOnce = false;

    /**
     * Labels each subject row with its name; selecting a non-null row logs analytics and starts
     * the support-data fetch for that subject's id.
     */
    private FilterableKeyValueDataSelectAdapter.SelectListener<VtopProblemSubject> subjectListener = new FilterableKeyValueDataSelectAdapter.SelectListener<VtopProblemSubject>() {
        @Override
        public String getLabel(boolean checked, VtopProblemSubject vtopProblemSubject) {
            return vtopProblemSubject.getSubject();
        }

        @Override
        public void onItemSelected(KeyValueData<Long, String, VtopProblemSubject> item) {
            Logger2.debug("subject dialog item selected!");
            if (item != null) {
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .action(AnalyticsEvent.Action.Selected)
                        .category(AnalyticsEvent.AnalyticsCategory.ProblemSubjects)
                        .withLabel(AnalyticsEvent.AnalyticsLabel.Value, item.getKeyValueDataValue())
                        .build());

                // If a subject or concept fetch is already running, loadQuestionSupportData
                // ignores this selection.
                loadQuestionSupportData(item.getKeyValueData().getVtopProblemSubjectId());
            }
        }
    };

    /**
     * Labels each concept with its name and question count, for example "Fractions (12)" for a
     * concept with 12 questions.
     */
    private FilterableKeyValueDataSelectAdapter.SelectListener<VtopProblemConcept> conceptListener = new FilterableKeyValueDataSelectAdapter.SelectListener<VtopProblemConcept>() {
        @Override
        public String getLabel(boolean checked, VtopProblemConcept vtopProblemConcept) {
            return String.format("%s (%d)", vtopProblemConcept.getName(), vtopProblemConcept.getQuestionCount());
        }

        @Override
        public void onItemSelected(KeyValueData<Long, String, VtopProblemConcept> item) {
            if (item != null) {
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .action(AnalyticsEvent.Action.Selected)
                        .category(AnalyticsEvent.AnalyticsCategory.ProblemConcepts)
                        .withLabel(AnalyticsEvent.AnalyticsLabel.Value, item.getKeyValueDataValue())
                        .build());

                // Stored before the request because the reply handler and enterConceptMode
                // dereference workingConcept.
                workingConcept = item.getKeyValueData();
                Logger2.debug("concept dialog item selected!");
                // Both pickers are closed so that the question view is uncovered when the
                // concept's questions arrive.
                if (conceptSelectDialog != null) {
                    conceptSelectDialog.dismiss();
                }
                if (subjectSelectDialog != null) {
                    subjectSelectDialog.dismiss();
                }
                // start loading data
                practiceTestService.requestUpdateQuestion(PracticeTestTutorAddQuestionsFragment.this,
                        workingConcept.getVtopProblemConceptId(), 1, QUESTION_PAGE_COUNT);
            }
        }
    };

    // state
    private BrowseMode questionBrowseMode = BrowseMode.PRE_SELECTED;
    /**
     * Starts empty. It is replaced wholesale by updatePreselectList, grown by QuestionSavedEvent
     * and trimmed by QuestionDeletedEvent through removeIf.
     */
    private PageList<BrowsableQuestion> preselectQuestionList = new PageList<>(new ArrayList<BrowsableQuestion>());
    /**
     * The item whose problem question is being fetched; while it is set, loadWorkingQuestion
     * starts no second fetch.
     */
    private BrowsableQuestion browsableQuestionPendingUpdate = null;

    /**
     * Requests the session question for the problem question on screen; the footer carrying this
     * button is hidden when workingVtopProblemQuestion is null.
     */
    private View.OnClickListener conceptModeAddQuestionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            practiceTestService.requestFetchQuestion(PracticeTestTutorAddQuestionsFragment.this,
                    workingVtopProblemQuestion.getVtopProblemQuestionId());
        }
    };

    private View.OnClickListener conceptModeRemoveQuestionClickListener = view -> onConceptRemoveClicked(view);

    private View.OnClickListener preselectModeRevealQuestionClickListener = view -> onPreselectRevealClicked(view);

    private View.OnClickListener preselectModeRemoveQuestionClickListener = view -> onPreselectRemoveClicked(view);


    public PracticeTestTutorAddQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * Called through runWhenViewReady from onConfirmResult once the removal choice is confirmed.
     */
    private void removeAfterConfirm() {
        removeCurrentQuestion();
    }

    /**
     * Called on the UI thread only, via scrollWebViewOnUiThread.
     */
    private void scrollWebViewTo(int y) {
        webView.scrollTo(1, y);
    }

    /**
     * Passed to runWhenViewReady by onAnswerSelected.
     */
    private static void noOp() {
    }

    /**
     * Concept-mode items carry their problem question from the start, so loadWorkingQuestion never
     * has to fetch one for them.
     */
    private static BrowsableQuestion wrapProblemQuestion(VtopProblemQuestion x) {
        return new BrowsableQuestion(x);
    }

    private static BrowsableQuestion wrapProblemQuestionItem(VtopProblemQuestion x) {
        return new BrowsableQuestion(x);
    }

    /**
     * Preselect items start with no problem question, and loadWorkingQuestion fetches it the first
     * time the item becomes current.
     */
    private static BrowsableQuestion wrapQuestion(VtopQuestion x) {
        return new BrowsableQuestion(x, null);
    }

    private void onConceptRemoveClicked(View v) {
        removeCurrentQuestion();
    }

    private void onPreselectRevealClicked(View v) {
        revealPreselectedQuestion();
    }

    private void onPreselectRemoveClicked(View v) {
        removeCurrentQuestion();
    }

    /**
     * Matches a preselect entry y to concept item x when y's session question points at x's
     * problem question id; the index argument only fits the findFirst predicate shape.
     */
    private static boolean isSameProblemQuestion(BrowsableQuestion x, BrowsableQuestion y, int i) {
        return y.getQuestion().getVtopProblemQuestionId() == x.getProblemQuestion().getVtopProblemQuestionId();
    }

    /**
     * Expects x to carry a session question, as every preselect entry built here does, and
     * workingVtopProblemQuestion to be non-null, which isWorkingQuestionInPreselect checks first.
     */
    private boolean isWorkingProblemQuestion(BrowsableQuestion x, int i) {
        return x.getQuestion().getVtopProblemQuestionId() == workingVtopProblemQuestion.getVtopProblemQuestionId();
    }

    /**
     * Matches by session question id, not by problem question id, since the delete reply names the
     * session question.
     */
    private static boolean isDeletedQuestion(PracticeTestService.QuestionDeletedEvent event, BrowsableQuestion x, int i) {
        return x.getQuestion().getVtopQuestionId() == event.deletedQuestionId;
    }

    /**
     * Fetches the following concept page only when more pages exist, the list is waiting for one
     * and no fetch is pending; the page holding the item after the current position, plus one, is
     * sent as the one-based page number.
     */
    public final void loadNextConceptPage() {
        if (questionBrowseMode == BrowseMode.CONCEPT) {
            if (workingProblems.hasMorePages() && workingProblems.isAwaitingPage() && pendingOneBasedPageToFetch == null) {
                int nextItemIndex = workingProblems.getPosition() + 1;
                pendingOneBasedPageToFetch = workingProblems.pageFor(nextItemIndex) + 1;
                showProgress(R.string.progress_loading);
                practiceTestService.requestUpdateQuestion(this,
                        workingConcept.getVtopProblemConceptId(), pendingOneBasedPageToFetch, QUESTION_PAGE_COUNT);
            }
        }
    }

    /**
     * Drops the page if the tutor has left concept mode meanwhile. Otherwise it appends the page
     * and advances onto its first new item, so the Next tap that triggered the fetch takes effect
     * without a second tap.
     */
    public final void appendConceptPage(List<VtopProblemQuestion> problemQuestions) {
        if (questionBrowseMode == BrowseMode.CONCEPT && workingProblems.isAwaitingPage()) {
            List<BrowsableQuestion> browsables = CollectionUtils.map(problemQuestions,
                    (VtopProblemQuestion x) -> wrapProblemQuestionItem(x));
            workingProblems.appendItems(browsables);
            workingProblems.moveToNext();
            workingVtopProblemQuestion = workingQuestionBrowser.current().getProblemQuestion();
        }
    }

    /**
     * Returns true when the back press was handled. Only concept mode consumes it, by leaving or
     * asking first; in preselect mode false lets the host handle it.
     */
    public boolean handleBackPressed() {
        boolean retVal = false;
        if (questionBrowseMode == BrowseMode.CONCEPT) {
            retVal = true;
            exitOrConfirm();
        }
        return retVal;
    }

    /**
     * Builds and shows a new picker only when none is visible, so repeated concept replies do not
     * stack dialogs; the list is copied into a new ArrayList for the dialog.
     */
    public final void showConceptSelectDialog(List<VtopProblemConcept> concepts) {
        if (conceptSelectDialog == null || conceptSelectDialog.getDialog() == null || !conceptSelectDialog.getDialog().isShowing()) {
            conceptSelectDialog = FilterableKeyValueDataSelectDialog.newInstance(getString(R.string.title_tutor_practice_test_choose_concept_dialog),
                    getString(R.string.search_hint_choose_concept),
                    R.layout.dialog_instant_tutoring_select_subject_dialog,
                    R.layout.row_instant_subject, new ArrayList<>(concepts), conceptListener);
            analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .action(AnalyticsEvent.Action.View)
                    .category(AnalyticsEvent.AnalyticsCategory.ProblemConcepts)
                    .build());
            conceptSelectDialog.show(getFragmentManager(), TAG_SELECT_CONCEPT_DIALOG);
        }
    }

    /**
     * Follows the same single-visible-dialog rule as the concept picker.
     */
    public final void showSubjectSelectDialog(List<VtopProblemSubject> subjects) {
        if (subjectSelectDialog == null || subjectSelectDialog.getDialog() == null || !subjectSelectDialog.getDialog().isShowing()) {
            subjectSelectDialog = FilterableKeyValueDataSelectDialog.newInstance(getString(R.string.title_tutor_practice_test_choose_subject_dialog),
                    getString(R.string.search_hint_choose_subject),
                    R.layout.dialog_instant_tutoring_select_subject_dialog,
                    R.layout.row_instant_subject, new ArrayList<>(subjects), subjectListener);
            analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .action(AnalyticsEvent.Action.View)
                    .category(AnalyticsEvent.AnalyticsCategory.ProblemSubjects)
                    .build());
            subjectSelectDialog.show(getFragmentManager(), TAG_SELECT_SUBJECT_DIALOG);
        }
    }

    /**
     * In concept mode getCurrentBrowsable returns the preselect entry for the concept item on
     * screen. Nothing is sent when the item has not been added yet; otherwise deletion is
     * requested by session question id, and the QuestionDeletedEvent handler applies it.
     */
    public final void removeCurrentQuestion() {
        BrowsableQuestion browsable = getCurrentBrowsable();
        VtopQuestion question = null;
        if (browsable != null) {
            question = browsable.getQuestion();
        }
        if (question != null) {
            practiceTestService.requestDeleteQuestion(this,
                    question.getVtopQuestionId());
        }
    }

    /**
     * Only acts in preselect mode and on an item with a session question; it asks the service to
     * make that question active with reveal set to true.
     */
    public final void revealPreselectedQuestion() {
        if (questionBrowseMode == BrowseMode.PRE_SELECTED) {
            BrowsableQuestion browsable = workingQuestionBrowser.current();
            if (browsable != null && browsable.getQuestion() != null) {
                practiceTestService.requestSetActiveQuestion(this,
                        browsable.getQuestion().getVtopQuestionId(),
                        true,
                        browsable.getProblemQuestion());
            }
        }
    }

    /**
     * Returns the text "null" rather than a null reference, so the trace lines always format.
     */
    public final String stringOrNull(Object o) {
        return o == null ? "null" : o.toString();
    }

    /**
     * Bridge callbacks are hopped onto the UI thread before touching the WebView; the call is
     * skipped when the fragment is detached and getActivity() returns null.
     */
    public final void scrollWebViewOnUiThread(int y) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> scrollWebViewTo(y));
        }
    }

    /**
     * Picks the footer buttons by mode and state. In preselect mode an active question gets a
     * destructive Remove, and an inactive one gets Reveal plus a neutral Remove. In concept mode
     * the button is Remove if the question is already preselected, otherwise Add.
     */
    public void updateFooterButtons() {

        if (workingVtopProblemQuestion == null) {
            footerView.setVisibility(View.GONE);
            return;
        }
        footerView.setVisibility(View.VISIBLE);

        String positiveTitle = null;
        View.OnClickListener positiveClickListener = null;
        Integer positiveColorRes = null;
        String neutralTitle = null;
        View.OnClickListener neutralClickListener = null;
        Integer neutralColorRes = null;

        if (questionBrowseMode == BrowseMode.PRE_SELECTED) {
            boolean revealed = vtopSessionActiveQuestion != null &&
                    vtopSessionActiveQuestion.getActive();
            if (revealed) {
                positiveTitle = getString(R.string.button_remove);
                positiveClickListener = preselectModeRemoveQuestionClickListener;
                positiveColorRes = R.color.DestructiveAccent;
            } else {
                positiveTitle = getString(R.string.button_reveal);
                positiveClickListener = preselectModeRevealQuestionClickListener;
                neutralTitle = getString(R.string.button_remove);
                neutralClickListener = preselectModeRemoveQuestionClickListener;
                neutralColorRes = R.color.DestructiveAccent;
            }
        } else if (questionBrowseMode == BrowseMode.CONCEPT) {
            boolean added = isWorkingQuestionInPreselect();

            if (added) {
                positiveTitle = getString(R.string.button_remove);
                positiveClickListener = conceptModeRemoveQuestionClickListener;
                positiveColorRes = R.color.DestructiveAccent;
            } else {
                positiveTitle = getString(R.string.button_add);
                positiveClickListener = conceptModeAddQuestionClickListener;
            }
        }

        // The negative button is always cleared, and a null color leaves the builder's default.
        new FooterButtonsContainer.Builder()
                .setFooterView(footerView)
                .setPositiveButtonWithColor(positiveColorRes, positiveTitle, positiveClickListener)
                .setNegativeButtonWithColor(null, null, null)
                .setNeutralButtonWithColor(neutralColorRes, neutralTitle, neutralClickListener)
                .build();
    }

    /**
     * Only the yes choice leaves concept mode; the other choice just closes the dialog.
     */
    public final void showLeaveConceptDialog() {
        TwoOptionDialog.ChoiceListener listener = new TwoOptionDialog.ChoiceListener() {
            @Override
            public void onNo(TwoOptionDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onYes(TwoOptionDialog dialog) {
                dialog.dismiss();
                exitConceptMode();
            }
        };
        TwoOptionDialog dialog = TwoOptionDialog.create(listener,
                getString(R.string.title_confirm_leave_concept),
                getString(R.string.message_confirm_leave_concept),
                getString(R.string.button_close),
                getString(R.string.button_continue));
        dialog.show(getFragmentManager(), TAG_CONFIRM_END_CONCEPT_MODE_DIALOG);
    }

    /**
     * Returns false when no browser exists yet.
     */
    public final boolean hasPreviousQuestion() {
        return workingQuestionBrowser != null && workingQuestionBrowser.hasPrevious();
    }

    /**
     * Greys the next arrow at the last loaded index. For example, position 3 of 5 gives 3 < 4 and
     * enables it, position 4 gives false, and an empty list at position -1 gives -1 < -1, which is
     * false.
     */
    public final boolean hasNextQuestion() {
        return workingQuestionBrowser != null &&
                workingQuestionBrowser.getPosition() < workingQuestionBrowser.size() - 1;
    }

    /**
     * Differs from hasNextQuestion: when this is false, the Next tap asks for another concept page
     * instead.
     */
    public final boolean canMoveToNext() {
        return workingQuestionBrowser != null && workingQuestionBrowser.canMoveToNext();
    }

    /**
     * Produces a one-based index and a size for the mode's format string; for example position 2
     * in a browser of 7 yields 3 and 7, and with no browser it yields 0 and 0.
     */
    public final String buildBrowserLabel() {
        Logger2.debug("mode: %s", questionBrowseMode);
        logPreselectState();
        int idx = workingQuestionBrowser != null ? workingQuestionBrowser.getPosition() + 1 : 0;
        int size = workingQuestionBrowser != null ? workingQuestionBrowser.size() : 0;
        return String.format(questionBrowseMode == BrowseMode.PRE_SELECTED ?
                        getString(R.string.format_tutor_practice_test_question_browser_preselected) :
                        getString(R.string.format_tutor_practice_test_question_browser_concept),
                idx, size);
    }

    /**
     * Asks for confirmation only when nothing has been preselected; when items exist it leaves
     * concept mode immediately.
     */
    public final void exitOrConfirm() {
        if (preselectQuestionList.size() == 0) {
            showLeaveConceptDialog();
        } else {
            exitConceptMode();
        }
    }

    /**
     * Repoints the browser at the preselect list. A list with items but position -1 is moved to
     * index 0 so that current() returns an item. The question is then loaded before listeners hear
     * of the mode change, and the event's concept name is null.
     */
    public final void exitConceptMode() {
        if (questionBrowseMode == BrowseMode.CONCEPT) {
            questionBrowseMode = BrowseMode.PRE_SELECTED;
            BrowseMode newMode = questionBrowseMode;
            workingQuestionBrowser = preselectQuestionList;
            if (workingQuestionBrowser.getPosition() < 0 && workingQuestionBrowser.size() > 0) {
                workingQuestionBrowser.setPosition(0);
            }
            workingVtopProblemQuestion = workingQuestionBrowser.current() == null ? null :
                    workingQuestionBrowser.current().getProblemQuestion();
            analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                    .action(AnalyticsEvent.Action.View)
                    .category(AnalyticsEvent.AnalyticsCategory.SessionPractice)
                    .build());
            loadWorkingQuestion();
            eventBus.post(new ModeChangeEvent(this, newMode, null));
        }
    }

    /**
     * Seeds the paged list with the first page, the concept's total question count and the page
     * size. The first page is expected to hold at least one item, since current() is dereferenced
     * at once.
     */
    public final void enterConceptMode(List<VtopProblemQuestion> problemQuestions) {
        questionBrowseMode = BrowseMode.CONCEPT;
        List<BrowsableQuestion> seedList = CollectionUtils.map(problemQuestions,
                (VtopProblemQuestion x) -> wrapProblemQuestion(x));
        workingProblems = new PagedQuestionList<>(seedList,
                workingConcept.getQuestionCount(),
                QUESTION_PAGE_COUNT);
        workingQuestionBrowser = workingProblems;
        workingVtopProblemQuestion = workingProblems.current().getProblemQuestion();
        analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .action(AnalyticsEvent.Action.View)
                .category(AnalyticsEvent.AnalyticsCategory.ProblemQuestions)
                .build());
    }

    @Override
    public void onRevealConfirmed(boolean reveal) {
        if (reveal) {
            revealPreselectedQuestion();
        }
    }

    /**
     * Rebuilds the preselect list from service data while keeping the selection. The current
     * item's problem question id is remembered, and the new list is moved to the entry with that
     * id; for example, an id at old index 0 and new index 3 ends at 3. Without a match the new
     * list keeps its default position.
     */
    public final void updatePreselectList(List<VtopQuestion> toUse) {
        BrowsableQuestion curBrowsable = preselectQuestionList.current();
        Long selectedProblemQuestionId = curBrowsable == null || curBrowsable.getQuestion() == null ? null :
                curBrowsable.getQuestion().getVtopProblemQuestionId();
        Logger2.debug(selectedProblemQuestionId == null ? "No selected id" : "Found problem d");
        preselectQuestionList = new PageList<>(
                CollectionUtils.map(toUse, (VtopQuestion x) -> wrapQuestion(x)));
        // The browser is repointed only in preselect mode, so an ongoing concept browse is not
        // replaced.
        if (questionBrowseMode == BrowseMode.PRE_SELECTED) {
            workingQuestionBrowser = preselectQuestionList;
        }
        Logger2.debug("input list size: %d", toUse.size());
        Logger2.debug("preselected list size: %d", preselectQuestionList.getItems().size());
        if (selectedProblemQuestionId != null) {
            for (int i = 0; i < preselectQuestionList.getItems().size(); i++) {
                BrowsableQuestion browsable = preselectQuestionList.getItems().get(i);
                if (browsable.getQuestion().getVtopProblemQuestionId() == selectedProblemQuestionId) {
                    preselectQuestionList.moveTo(i);
                    break;
                }
            }
        }
    }

    /**
     * Colors each arrow enabled or disabled from the browser state and shows the add button only
     * in preselect mode.
     */
    public final void updateBrowserControls() {
        questionBrowerTextView.setText(buildBrowserLabel());
        int colorRes = hasPreviousQuestion() ? R.color.BrowseArrow : R.color.BrowseArrowDisabled;
        prevQuestionSvgImageView.setSvgColor(getColorValue(colorRes));
        colorRes = hasNextQuestion() ? R.color.BrowseArrow : R.color.BrowseArrowDisabled;
        nextQuestionSvgImageView.setSvgColor(getColorValue(colorRes));
        addQuestionFab.setVisibility(questionBrowseMode == BrowseMode.PRE_SELECTED ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the empty view and renders HTML only when a problem question is loaded.
     */
    public final void updateQuestionView() {
        if (workingVtopProblemQuestion != null) {
            Logger2.debug("Update UI has a problem question");
            emptyView.setVisibility(View.GONE);
            questionContainerView.setVisibility(View.VISIBLE);
            renderQuestionHtml(workingVtopProblemQuestion);
        } else {
            Logger2.debug("Update UI did not have a problem question");
            emptyView.setVisibility(View.VISIBLE);
            questionContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * Every state change ends here; the label, the question and the footer are redrawn in that
     * order from the current fields.
     */
    public final void refreshUi() {
        updateBrowserControls();
        updateQuestionView();
        updateFooterButtons();
    }

    public final void loadWorkingQuestion() {
        // While a problem-question fetch is outstanding, a second fetch is not started; the UI
        // just refreshes with what it already has. The ProblemQuestionEvent handler clears
        // browsableQuestionPendingUpdate and fills in the held item.
        if (browsableQuestionPendingUpdate == null) {
            // A fetch is needed only for items that have a session question but no problem
            // question, which are preselect entries not yet filled; concept items and filled
            // entries refresh at once.
            BrowsableQuestion browsable = workingQuestionBrowser.current();
            if (browsable != null) {
                Long pendingProblemId = browsable.getQuestion() != null && browsable.getProblemQuestion() == null ?
                        browsable.getQuestion().getVtopProblemQuestionId() : null;
                if (pendingProblemId != null) {
                    // start fetch of problem question.
                    browsableQuestionPendingUpdate = browsable;
                    showProgress(R.string.progress_loading);
                    practiceTestService.requestFetchProblemQuestion(this, pendingProblemId);
                } else {
                    refreshUi();
                }
            } else {
                refreshUi();
            }
        } else {
            refreshUi();
        }
    }

    ///////////////////////// HTML stuff /////////////////////////

    public final void renderQuestionHtml(VtopProblemQuestion problemQuestion) {
        // Builds the row options from the current state. The second flag is whether the question
        // is preselected, the third is true only in preselect mode while the question is not
        // active, and the fourth is the active flag itself.
        String explanationRevealedText = getString(R.string.label_explanation_revealed_by_tutor);
        String explanationHiddenText = getString(R.string.label_explanation_not_revealed_by_tutor);
        String answerRevealedText = getString(R.string.label_answer_revealed_by_tutor);
        String answerHiddenText = getString(R.string.label_answer_not_revealed_by_tutor);
        boolean qrAvailable = vtopSessionActiveQuestion != null &&
                vtopSessionActiveQuestion.getActive();
        QuestionActionRows displayOptions = new QuestionActionRows(false,
                isWorkingQuestionInPreselect(),
                questionBrowseMode == BrowseMode.PRE_SELECTED && !qrAvailable,
                qrAvailable,
                false,
                false,
                answerRevealedText,
                answerHiddenText,
                explanationRevealedText,
                explanationHiddenText);

        QuizQuestionData model = new QuizQuestionData(problemQuestion, displayOptions);
        String html = QuizHtmlBuilder.buildPage(getContext(), model,
                R.color.HtmlBodyText, R.color.HtmlAnswerBackgroundSession,
                R.color.HtmlAnswerText, R.color.HtmlAnswerSelectedBackground, R.color.HtmlAnswerSelectedText,
                R.color.HtmlAnswerBorderSession,
                false,
                QuizHtmlBuilder.buildThemeStyle(getContext()),
                QuizHtmlBuilder.buildScripts(displayOptions));

        // The progress shown here is expected to be dismissed by the page's script through
        // onRefreshRequested, once the page has loaded.
        if (this.isVisible()) {
            showProgress(R.string.progress_loading_practice_question);
        }
        // The doctype prefix makes the WebView parse the page in standards mode, and the base URL
        // gives relative references in the page something to resolve against.
        webView.loadDataWithBaseURL(UrlUtils.normalizeUrl("https://www.learning-portal.example"), "<!DOCTYPE html>" + html,
                "text/html", "utf-8", null);
    }

    ///////////////////////// PracticeTestJavascriptInterface.Listener /////////////////////////

    @Override
    public void onExplanationRevealedJs(int y) {
        // The page script reports the vertical offset of the revealed part so that the view can
        // scroll to it.
        Logger2.debug("onExplanationRevealedJs position = %d", y);
        scrollWebViewOnUiThread(y);
    }

    @Override
    public void onAnswerRevealedJs(int y) {
        Logger2.debug("onAnswerRevealedJs position = %d", y);
        scrollWebViewOnUiThread(y);
    }

    @Override
    public void onAnswerSelected(int selectedIndex) {
        // Forwards the zero-or-more answer index to the service; nothing is redrawn here.
        practiceTestService.selectAnswer(selectedIndex);
        runWhenViewReady(PracticeTestTutorAddQuestionsFragment::noOp);
    }

    @Override
    public void onRefreshRequested() {
        // Pairs with the progress shown in renderQuestionHtml and is deferred until the view is
        // ready.
        runWhenViewReady(this::hideProgress);
    }

    /**
     * Returns the preselect entry for what is on screen. In concept mode the current concept item
     * is mapped to its matching preselect entry, so a null result means the question has not been
     * added.
     */
    public final BrowsableQuestion getCurrentBrowsable() {
        BrowsableQuestion browsable;
        if (questionBrowseMode == BrowseMode.PRE_SELECTED) {
            browsable = workingQuestionBrowser.current();
        } else {
            BrowsableQuestion current = workingQuestionBrowser.current();
            browsable = current != null ? CollectionUtils.findFirst(preselectQuestionList.getItems(),
                    (x, i) -> isSameProblemQuestion(current, x, i)) : null;
        }
        return browsable;
    }

    /**
     * Resolves a color resource id to an ARGB value through the fragment's context.
     */
    public final int getColorValue(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    /**
     * Returns true when some preselect entry's session question points at the problem question on
     * screen; it returns false when nothing is loaded.
     */
    public final boolean isWorkingQuestionInPreselect() {
        boolean retVal = false;
        if (workingVtopProblemQuestion != null) {
            BrowsableQuestion browsable = CollectionUtils.findFirst(preselectQuestionList.getItems(),
                    (x, i) -> isWorkingProblemQuestion(x, i));
            retVal = browsable != null;
        }
        return retVal;
    }

    /**
     * Writes trace lines for the lists, the mode, the two working questions and each preselect
     * entry.
     */
    public final void logPreselectState() {
        List<BrowsableQuestion> ps = preselectQuestionList.getItems();
        Logger2.trace("preselect: pslist: %s conceptlist: %s workinglist: %s",
                stringOrNull(preselectQuestionList),
                stringOrNull(workingProblems),
                stringOrNull(workingQuestionBrowser));
        Logger2.trace("preselect: mode: %s workingBrowserSize: %s",
                questionBrowseMode,
                workingQuestionBrowser == null ? "null" : workingQuestionBrowser.size());
        Logger2.trace("preselect: aq: %s apq: %s",
                describeQuestion(vtopSessionActiveQuestion),
                describeProblemQuestion(workingVtopProblemQuestion));
        Logger2.trace("preselect: size: %d", ps.size());
        for (int i = 0; i < ps.size(); i++) {
            BrowsableQuestion x = ps.get(i);
            Logger2.trace("preselect: i: %d item: %s", i, describeBrowsable(x));
        }
    }

    /**
     * Formats an item as its session and problem parts, each of which may print as null.
     */
    public final String describeBrowsable(BrowsableQuestion browsable) {
        String retVal = "null";
        if (browsable != null) {
            VtopQuestion x = browsable.getQuestion();
            VtopProblemQuestion y = browsable.getProblemQuestion();
            retVal = String.format("q: %s pq: %s", describeQuestion(x), describeProblemQuestion(y));
        }
        return retVal;
    }

    public final String describeProblemQuestion(VtopProblemQuestion x) {
        return x == null ? "null" : String.format("(pqid: %d)", x.getVtopProblemQuestionId());
    }

    public final String describeQuestion(VtopQuestion x) {
        return x == null ? "null" : String.format("(qid: %d pqid: %d active: %s showCorrect: %s showExplana: %s)",
                x.getVtopQuestionId(),
                x.getVtopProblemQuestionId(),
                x.getActive(), x.getShowCorrect(), x.getShowExplanation());
    }

    /**
     * Shares its guard with loadProblemSubjects, so a second call while any fetch is pending is
     * ignored, including its progress display.
     */
    public final void loadQuestionSupportData(long vtopProblemSubjectId) {
        if (!loadingQuestionSupportData) {
            loadingQuestionSupportData = true;
            showProgress(R.string.progress_loading);
            practiceTestService.fetchSupportData(this, vtopProblemSubjectId);
        }
    }

    /**
     * The subject list arrives as ProblemSubjectsEvent, whose handler clears the guard and opens
     * the subject picker.
     */
    public final void loadProblemSubjects() {
        if (!loadingQuestionSupportData) {
            loadingQuestionSupportData = true;
            showProgress(R.string.progress_loading);
            practiceTestService.fetchProblemSubjects(this);
        }
    }

    @OnClick(R.id.prev_question)
    public void onPrevQuestionClicked() {
        // previous() returns null at the start of the list, and then nothing changes.
        BrowsableQuestion browsable = workingQuestionBrowser.previous();
        if (browsable != null) {
            vtopSessionActiveQuestion = browsable.getQuestion();
            workingVtopProblemQuestion = browsable.getProblemQuestion();
            loadWorkingQuestion();
        }
    }

    @OnClick(R.id.next_question)
    public void onNextQuestionClicked() {
        // When the browser cannot move, a concept-mode tap fetches the next page, and
        // appendConceptPage advances onto it when the page arrives; in preselect mode
        // loadNextConceptPage does nothing.
        if (canMoveToNext()) {
            BrowsableQuestion browsable = workingQuestionBrowser.moveToNext();
            vtopSessionActiveQuestion = browsable.getQuestion();
            workingVtopProblemQuestion = browsable.getProblemQuestion();
            loadWorkingQuestion();
        } else {
            loadNextConceptPage();
        }
    }

    @OnClick(R.id.fab_addquestion)
    public void onAddQuestionClicked() {
        loadProblemSubjects();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        // JavaScript must be on because the page script reports answers, reveal offsets and load
        // completion through the bridge.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Page console output is sent to the debug log, and returning true marks each message as
        // handled.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger2.debug(consoleMessage.message());
                return true;
            }
        });

        javascriptInterface = new PracticeTestJavascriptInterface(getActivity());
        // The name under which the page script reaches the bridge object.
        webView.addJavascriptInterface(javascriptInterface, "Android");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters here. Views are bound before setupWebView uses webView, and injection
        // precedes any use of practiceTestService or eventBus.
        rootView = inflater.inflate(R.layout.fragment_practice_test_tutor_add_questions, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        TutoringToolsApplication.getAppComponent().inject(this);

        // The mode is set before registering, because a sticky ResetEvent is delivered during
        // register(), and updatePreselectList only points the browser at the preselect list in
        // this mode.
        questionBrowseMode = BrowseMode.PRE_SELECTED;
        setupWebView();
        javascriptInterface.addListener(this);
        eventBus.register(this);
        workingQuestionBrowser = preselectQuestionList;
        loadWorkingQuestion();
        // Tells listeners the starting mode, with no concept name.
        eventBus.post(new ModeChangeEvent(this, questionBrowseMode, null));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView so that no bridge callback or bus event reaches views after they are
        // unbound.
        javascriptInterface.removeListener(this);
        unbinder.unbind();
        eventBus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.VtopServiceErrorEvent event) {
        // Clears every in-flight marker so that later fetches and page loads are not blocked by
        // the failed request, then shows the message.
        if (event.isFor(this)) {
            hideProgress();
            loadingQuestionSupportData = false;
            pendingOneBasedPageToFetch = null;
            browsableQuestionPendingUpdate = null;
            DialogUtils.showAlertDialogWithOption(getActivity(),
                    getString(R.string.title_activity_online_sessions),
                    event.message, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.ProblemSubjectsEvent event) {
        if (event.isFor(this)) {
            hideProgress();
            // The guard is cleared before the picker opens, so a subject selection can start the
            // next fetch.
            loadingQuestionSupportData = false;
            showSubjectSelectDialog(event.problemSubjects);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.ProblemConceptsEvent event) {
        if (event.isFor(this)) {
            hideProgress();
            loadingQuestionSupportData = false;
            showConceptSelectDialog(event.problemConcepts);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.ProblemQuestionsEvent event) {
        if (event.isFor(this)) {
            // A pending page number means this reply answers a Next tap, so the page is appended;
            // otherwise it is page 1 of a newly selected concept, and concept mode starts.
            if (pendingOneBasedPageToFetch != null) {
                pendingOneBasedPageToFetch = null;
                appendConceptPage(event.problemQuestions);
            } else {
                enterConceptMode(event.problemQuestions);
            }
            refreshUi();
            // The concept name is sent with the mode so that listeners can display it.
            eventBus.post(new ModeChangeEvent(this,
                    BrowseMode.CONCEPT, workingConcept.getName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.QuestionSavedEvent event) {
        if (event.isFor(this)) {
            // The saved question is added only if it is for the problem question still on screen.
            // It is paired with that problem question, so loadWorkingQuestion needs no fetch and
            // the footer flips to Remove.
            if (event.question != null) {
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .action(AnalyticsEvent.Action.Add)
                        .category(AnalyticsEvent.AnalyticsCategory.ProblemQuestions)
                        .withLabelValue(AnalyticsEvent.AnalyticsLabel.Value, event.question.getVtopProblemQuestionId())
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                        .build());
                Logger2.debug("event pqid:%d working pqid:%d",
                        event.question.getVtopProblemQuestionId(),
                        workingVtopProblemQuestion.getVtopProblemQuestionId());
                if (event.question.getVtopProblemQuestionId() == workingVtopProblemQuestion.getVtopProblemQuestionId()) {
                    Logger2.debug("match! adding to list...");
                    preselectQuestionList.getItems().add(new BrowsableQuestion(event.question,
                            workingVtopProblemQuestion));
                    logPreselectState();
                    loadWorkingQuestion();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.QuestionUpdatedEvent event) {
        if (event.isFor(this)) {
            if (event.question != null) {
                // The current item's problem question is refreshed only when the ids match, but
                // the analytics event and BrowsableQuestionEvent are sent whenever a current item
                // exists.
                BrowsableQuestion browsable = workingQuestionBrowser.current();
                if (browsable != null) {
                    if (browsable.getQuestion().getVtopProblemQuestionId() ==
                            event.question.getVtopProblemQuestionId()) {
                        browsable.refreshProblemQuestion(event.question);
                    }
                    analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                            .action(AnalyticsEvent.Action.Selected)
                            .flow(AnalyticsEvent.AnalyticsFlow.Activate)
                            .category(AnalyticsEvent.AnalyticsCategory.SessionPractice)
                            .withLabelValue(AnalyticsEvent.AnalyticsLabel.Value, event.question.getVtopProblemQuestionId())
                            .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                            .build());
                    eventBus.post(new BrowsableQuestionEvent(this, browsable));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.QuestionDeletedEvent event) {
        if (event.isFor(this)) {
            // The current problem question id is read before removal, for the analytics label.
            BrowsableQuestion auxBrowsable = workingQuestionBrowser.current();
            Long currentProblemQuestionId = auxBrowsable == null ? null : auxBrowsable.getProblemQuestionId();
            preselectQuestionList.removeIf((x, i) -> isDeletedQuestion(event, x, i));
            AnalyticsEvent.AnalyticsCategory category;
            // In preselect mode removal can change the current item, so both working fields are
            // reloaded from it. In concept mode the concept item stays, and the redraw turns its
            // button back to Add.
            if (questionBrowseMode == BrowseMode.PRE_SELECTED) {
                category = AnalyticsEvent.AnalyticsCategory.SessionPractice;
                BrowsableQuestion browsable = workingQuestionBrowser.current();
                vtopSessionActiveQuestion = browsable == null ? null : browsable.getQuestion();
                workingVtopProblemQuestion = browsable == null ? null : browsable.getProblemQuestion();
            } else {
                category = AnalyticsEvent.AnalyticsCategory.ProblemQuestions;
            }
            if (currentProblemQuestionId != null) {
                analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .action(AnalyticsEvent.Action.Delete)
                        .category(category)
                        .withLabelValue(AnalyticsEvent.AnalyticsLabel.Value, currentProblemQuestionId)
                        .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                        .build());
            }
            loadWorkingQuestion();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.ProblemQuestionEvent event) {
        if (event.isFor(this)) {
            hideProgress();
            // A reply with no pending item is ignored apart from hiding progress. Otherwise the
            // held item is filled, the pending marker is cleared so that later loads can fetch
            // again, and the question is drawn.
            if (browsableQuestionPendingUpdate != null) {
                browsableQuestionPendingUpdate.setProblemQuestion(event.problemQuestion);
                workingVtopProblemQuestion = event.problemQuestion;
                browsableQuestionPendingUpdate = null;
                refreshUi();
            }
        }
    }

    @Override
    public void onConfirmResult(boolean yes) {
        // A false answer adds the current question by fetching its session question; a true answer
        // removes it once the view is ready.
        if (!yes) {
            // add question
            BrowsableQuestion browsable = workingQuestionBrowser.current();
            VtopProblemQuestion problemQuestion = browsable == null ? null : browsable.getProblemQuestion();
            practiceTestService.requestFetchQuestion(this, problemQuestion.getVtopProblemQuestionId());
        } else {
            // remove question
            runWhenViewReady(this::removeAfterConfirm);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestService.ResetEvent event) {
        updatePreselectList(practiceTestService.getPreselectedQuestions());
        BrowsableQuestion crb = workingQuestionBrowser.current();
        if (crb != null) {
            VtopQuestion crQuestion = crb.getQuestion();
            VtopProblemQuestion crProblemQuestion = crb.getProblemQuestion();
            Logger2.debug("current preselect question: q:%d pq:%d",
                    crQuestion == null ? -1L : crQuestion.getVtopQuestionId(),
                    crQuestion == null ? -1L : crQuestion.getVtopProblemQuestionId());
            vtopSessionActiveQuestion = crQuestion;
            workingVtopProblemQuestion = crProblemQuestion;
        } else {
            Logger2.debug("no active question");
            vtopSessionActiveQuestion = null;
            workingVtopProblemQuestion = null;
        }
        logPreselectState();
        loadWorkingQuestion();
    }

    @Override
    public void onAnswerFlagChanged(boolean value) {
    }

    @Override
    public void onExplanationFlagChanged(boolean value) {
    }

    ///////////////////////// Inner types /////////////////////////

    // Posted when the tutor switches between concept (add) and preselect (list) modes.
    public class ModeChangeEvent extends BaseEvent {
        /**
         * PRE_SELECTED or CONCEPT as of posting.
         */
        public BrowseMode currentMode;
        /**
         * Set only when entering or paging concept mode, from workingConcept's name; it is null
         * when posted from onCreateView or exitConceptMode.
         */
        public String conceptModeConceptName;

        public ModeChangeEvent(Object parent, BrowseMode m, String conceptName) {
            super(parent);
            currentMode = m;
            conceptModeConceptName = conceptName;
        }
    }

    public class BrowsableQuestionEvent extends BaseEvent {
        /**
         * The current item after a QuestionUpdatedEvent, possibly with its problem question just
         * refreshed.
         */
        public BrowsableQuestion browsableQuestion;

        public BrowsableQuestionEvent(Object parent, BrowsableQuestion bq) {
            super(parent);
            browsableQuestion = bq;
        }
    }

}
