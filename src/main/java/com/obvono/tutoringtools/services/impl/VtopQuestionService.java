/*
 * Runs the question side of a practice-test session: callers make requests, the session API
 * answers them as events on the EventBus, and peer-channel question events are passed on to
 * registered listeners. connect moves to GETTING_CONFIG and asks for the session's problem
 * question. Its response calls notifySessionStarted. That marks the service CONNECTED at once, or
 * for the question provider only after the session question list arrives. While CONNECTED with a
 * session set, request methods store the caller in lastVtopServiceCallInitiator and make one API
 * call. Each matching response handler updates the cached active question, problem question or
 * preselected list, reposts a result event carrying that caller, and clears it. Only one caller
 * slot exists, so every response is credited to the most recent sender.
 */
package com.obvono.tutoringtools.services.impl;

import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopQuestion;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.Logger2;
import unnamed.PeerDataService;
import unnamed.PracticeTestService;
import unnamed.QuestionFetchResponse;
import unnamed.QuestionLoadResponse;
import unnamed.QuestionActivatePayload;
import unnamed.RevealExplanationPayload;
import unnamed.QuestionRemovePayload;
import unnamed.RevealAnswerPayload;
import unnamed.ServiceError;
import unnamed.SessionAppointmentInfo;
import unnamed.VtopSessionApi;

public class VtopQuestionService implements BusSubscriber, PracticeTestService, PeerDataService.QuestionListener {




    /**
     * IDLE holds before connect and after disconnect. GETTING_CONFIG holds while the problem
     * question, and for the provider the session question list, are being loaded; question
     * activation also returns the service to it. CONNECTED is the only state in which the request
     * methods reach the API.
     */
    public enum ServiceState {
        IDLE,
        GETTING_CONFIG,
        CONNECTED
    }


    /**
     * Set by connect and nulled by disconnect. Most request paths read its session uid and
     * appointment id, so the connected checks also test it for null.
     */
    private SessionAppointmentInfo sessionAppointmentInfo;
    private final PeerDataService peerDataService;
    private final VtopSessionApi vtopService;
    private final EventBus eventBus;
    /**
     * Notified of peer events and of the auto-selected problem question. Entries are kept in
     * insertion order, and the same listener can be added twice.
     */
    private List<Listener> listeners = new ArrayList<>();
    private ServiceState serviceState;
    /**
     * Read only by notifySessionStarted, to decide whether the session question list must be
     * loaded before the service counts as connected.
     */
    private boolean isThisPartyQuestionProvider;
    /**
     * Replaced by the session question list during GETTING_CONFIG, grown by created-question
     * responses, pruned by delete responses, and updated in place by reveal and set-active
     * responses.
     */
    private List<VtopQuestion> preselectedQuestions = new ArrayList<>();
    private VtopProblemQuestion vtopProblemQuestion;
    /**
     * Sender of the latest request. Each handler reads it into its result event and then sets it
     * to null, so a second request sent before the first is answered takes over this slot.
     */
    private Object lastVtopServiceCallInitiator;
    private VtopQuestion vtopSessionActiveQuestion;
    /**
     * Id of the delete in flight. While it is non-null, new delete requests are dropped. The
     * delete response or a delete error clears it.
     */
    private Long pendingVtopQuestionDelete;
    /**
     * Problem question waiting for a set-active reply. While it is non-null, further set-active
     * requests are dropped. If the reply reports the question as active, this value becomes
     * vtopProblemQuestion.
     */
    private VtopProblemQuestion pendingProblemQuestionToSetActive;


    /**
     * Starts IDLE. The bus registration means the handlers can run before any session exists,
     * which is why the active-question handler checks for a null session.
     */
    @Inject
    public VtopQuestionService(EventBus eventBus, PeerDataService peerDataService, VtopSessionApi vtopService) {
        this.peerDataService = peerDataService;
        this.vtopService = vtopService;
        serviceState = ServiceState.IDLE;

        // eventbus stuff
        this.eventBus = eventBus;
        eventBus.register(this);
    }

    /**
     * Entering CONNECTED opens the request gate. Because the ResetEvent is posted sticky,
     * subscribers that register later still receive it, until disconnect removes it.
     */
    public final void markConnected() {
        serviceState = ServiceState.CONNECTED;
        // the sticky message delivers as soon as the event handler is registered
        eventBus.postSticky(new ResetEvent());
    }

    /**
     * When connected, the sender is stored before the runnable runs, so the API response the
     * runnable triggers is credited to that sender. Otherwise the runnable never runs, and the
     * sender gets an error event right away instead of waiting for a response.
     */
    public final void runWhenConnected(Object sender, Runnable runnable) {
        if (serviceState == ServiceState.CONNECTED && sessionAppointmentInfo != null) {
            lastVtopServiceCallInitiator = sender;
            runnable.run();
        }
        else {
            eventBus.post(new VtopServiceErrorEvent(sender, ERROR_CODE_VTOP_SERVICE, "practice test service not in connected state"));
        }
    }
    /**
     * Reached from the problem-question response during GETTING_CONFIG, and from an
     * active-question error in that state. Listeners get the auto-selected problem question only
     * when one was loaded.
     */
    public final void notifySessionStarted() {
        // a party that is not the question provider is connected right away; the question provider
        // fetches the session questions first and is connected once they arrive.
        if (!isThisPartyQuestionProvider) {
            markConnected();
            // send out an auto select problem question event
            if (vtopProblemQuestion != null) {
                for (Listener listener : listeners) {
                    listener.onProblemQuestionChanged(vtopProblemQuestion);
                }
            }
        }
        else {
            // The provider stays in GETTING_CONFIG until the QuestionListResponse handler stores
            // the list and calls markConnected. This call takes the appointment id first and the
            // session uid second.
            vtopService.getOnlineSessionsQuestions(this, String.valueOf(sessionAppointmentInfo.getAppointmentId()), sessionAppointmentInfo.getVtopSession().getSessionUid());
        }
    }

    /**
     * Copies the updated question onto every preselected entry with the same id. Entries with
     * other ids are left as they are, and the list itself gains or loses nothing.
     */
    public final void syncPreselectedQuestions(VtopQuestion vtopQuestion) {
        CollectionUtils.forEach(preselectedQuestions, selectQuestion -> {
            syncQuestionWith(vtopQuestion, selectQuestion);
        });
    }

    /**
     * Does nothing unless the two ids are equal.
     */
    public static void syncQuestionWith(final VtopQuestion sourceVtopQuestion, VtopQuestion targetVtopQuestion) {
        if (targetVtopQuestion.getVtopQuestionId() == sourceVtopQuestion.getVtopQuestionId()) {
            targetVtopQuestion.syncWith(sourceVtopQuestion, false);
        }
    }

    /**
     * Stores the session and role before the first request, because the response handlers and
     * notifySessionStarted read them. The problem-question response later completes this
     * handshake.
     */
    @Override
    public void connect(SessionAppointmentInfo sessionAppointmentInfo, boolean isThisPartyQuestionProvider) {
        this.sessionAppointmentInfo = sessionAppointmentInfo;
        this.isThisPartyQuestionProvider = isThisPartyQuestionProvider;
        serviceState = ServiceState.GETTING_CONFIG;
        vtopService.getSessionProblemQuestions(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), sessionAppointmentInfo.getAppointmentId());
    }

    /**
     * Removing the sticky ResetEvent keeps subscribers that register after disconnect from getting
     * a stale reset. The listeners stay registered.
     */
    @Override
    public void disconnect() {
        sessionAppointmentInfo = null;
        vtopProblemQuestion = null;
        vtopSessionActiveQuestion = null;
        preselectedQuestions.clear();
        eventBus.removeStickyEvent(ResetEvent.class);
        serviceState = ServiceState.IDLE;
    }

    /**
     * Goes straight to the peer channel, without checking the connection state.
     */
    @Override
    public void selectAnswer(int answerIndex) {
        peerDataService.sendQuestionAnswerSelect(answerIndex);
    }

    /**
     * Registers this service with the peer channel each time a listener is added. removeListener
     * unregisters it each time a listener is removed.
     */
    @Override
    public void addListener(Listener listener) {
        this.listeners.add(listener);
        peerDataService.addQuestionListener(this);
    }

    @Override
    public void removeListener(Listener listener) {
        peerDataService.removeQuestionListener(this);
        this.listeners.remove(listener);
    }

    /**
     * Peer reveal and remove events are passed on to every listener by question id only. The
     * cached questions are not changed here.
     */
    @Override
    public void onRevealExplanation(RevealExplanationPayload questionAddedEvent) {
        for (Listener listener: listeners) {
            listener.onExplanationReveal(questionAddedEvent.getQuestionId());
        }
    }
    @Override
    public void onQuestionRemove(QuestionRemovePayload questionRemovedEvent) {
        Logger2.debug("questionRemovedEvent");
        for (Listener listener: listeners) {
            listener.onQuestionRemoved(questionRemovedEvent.getQuestionId());
        }
    }
    @Override
    public void onRevealAnswer(RevealAnswerPayload questionUpdatedEvent) {
        for (Listener listener: listeners) {
            listener.onAnswerReveal(questionUpdatedEvent.getQuestionId());
        }
    }
    /**
     * The payload is never read. Returning to GETTING_CONFIG reruns the whole handshake, so for
     * the provider the session question list is loaded again. Requests made before the handshake
     * finishes get the not-connected error.
     */
    @Override
    public void onQuestionActivate(QuestionActivatePayload questionActivatedEvent) {
        // reconnect when activate question comes in to update the whole state
        if (serviceState == ServiceState.CONNECTED) {
            serviceState = ServiceState.GETTING_CONFIG;
            vtopService.getSessionProblemQuestions(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), sessionAppointmentInfo.getAppointmentId());
        }
        else {
            Logger2.debug("questionActivited but not in connected state.  state:%s", serviceState);
        }
    }

    @Override
    public void onChannelSubscribed(com.obvono.tutoringtools.services.impl.PusherEventService.ChannelType channelType) {
    }

    /**
     * Passing null works because onQuestionActivate never reads its payload. Nothing happens
     * unless the service is CONNECTED.
     */
    @Override
    public void refresh() {
        onQuestionActivate(null);
    }

    /**
     * Unlike runWhenConnected, this does nothing at all when not connected. The reply arrives as a
     * ProblemQuestionResponse while CONNECTED, so it is reposted as a ProblemQuestionEvent instead
     * of restarting the session.
     */
    @Override
    public void fetchActiveQuestion(Object sender) {
        if (serviceState == ServiceState.CONNECTED && sessionAppointmentInfo != null) {
            lastVtopServiceCallInitiator = sender;
            vtopService.getSessionProblemQuestions(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), sessionAppointmentInfo.getAppointmentId());
        }
    }

    /**
     * Dropped without any event while a set-active is pending. The pending value is set only
     * inside setActiveQuestion, after the socket check passes.
     */
    @Override
    public void requestSetActiveQuestion(final Object sender, final long problemQuestionId, final boolean showPreviousState, VtopProblemQuestion vtopProblemQuestion) {
        // only one set-active request is outstanding at a time
        if (pendingProblemQuestionToSetActive == null) {
            runWhenConnected(sender, () -> {
                setActiveQuestion(vtopProblemQuestion, problemQuestionId, showPreviousState, sender);
            });
        }
    }

    /**
     * The result comes back through the ShowCorrectQuestionResponse handler, or as an error event.
     */
    @Override
    public void requestShowCorrectAnswer(final Object sender, final long problemQuestionId, final boolean syncWithPeer) {
        runWhenConnected(sender, () -> {
            showCorrectAnswer(problemQuestionId, syncWithPeer, sender);
        });
    }

    /**
     * The result comes back through the ShowExplanationQuestionResponse handler, or as an error
     * event.
     */
    @Override
    public void requestShowExplanation(final Object sender, final long problemQuestionId, final boolean syncWithPeer) {
        runWhenConnected(sender, () -> {
            showExplanation(problemQuestionId, syncWithPeer, sender);
        });
    }

    /**
     * Dropped without any event while another delete is still waiting for its response.
     */
    @Override
    public void requestDeleteQuestion(Object sender, final long problemQuestionId) {
        if (pendingVtopQuestionDelete == null) {
            runWhenConnected(sender, () -> {
                deleteQuestion(problemQuestionId);
            });
        }
    }

    /**
     * Returns the live list, not a copy. A session question list received later replaces the
     * field, so a reference taken earlier will not see that new list.
     */
    @Override
    public List<VtopQuestion> getPreselectedQuestions() {
        return preselectedQuestions;
    }

    @Override
    public VtopProblemQuestion getProblemQuestion() {
        return vtopProblemQuestion;
    }

    @Override
    public VtopQuestion getActiveQuestion() {
        return vtopSessionActiveQuestion;
    }

    /**
     * Does nothing when not connected. It uses the same endpoint as loadQuestion, but skips the
     * runWhenConnected error path.
     */
    @Override
    public void requestFetchProblemQuestion(Object sender, long vtopProblemQuestionId) {
        if (serviceState == ServiceState.CONNECTED && sessionAppointmentInfo != null) {
            lastVtopServiceCallInitiator = sender;
            vtopService.getSessionActiveQuestion(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), String.valueOf(sessionAppointmentInfo.getAppointmentId()), vtopProblemQuestionId);
        }
    }

    @Override
    public void requestFetchQuestion(Object sender, long problemQuestionId) {
        runWhenConnected(sender, () -> {
            fetchQuestion(problemQuestionId);
        });
    }

    @Override
    public void requestLoadQuestion(Object sender, long problemQuestionId) {
        runWhenConnected(sender, () -> {
            loadQuestion(problemQuestionId);
        });
    }

    /**
     * Does nothing when not connected. The element indexes are passed to the API unchanged.
     */
    @Override
    public void requestUpdateQuestion(Object sender, long vtopProblemQuestionId, int lastModifiedElement, int lastSavedElement) {
        if (serviceState == ServiceState.CONNECTED && sessionAppointmentInfo != null) {
            lastVtopServiceCallInitiator = sender;
            vtopService.getSessionPage(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), vtopProblemQuestionId, lastModifiedElement, lastSavedElement);
        }
    }

    /** The subjects to pick a question from; answered with a ProblemSubjectsEvent. */
    @Override
    public void fetchProblemSubjects(final Object sender) {
        runWhenConnected(sender, () -> {
            vtopService.getProblemSubjects(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), String.valueOf(sessionAppointmentInfo.getAppointmentId()));
        });
    }

    /** The concepts of the subject; answered with a ProblemConceptsEvent. */
    @Override
    public void fetchSupportData(final Object sender, final long problemSubjectId) {
        runWhenConnected(sender, () -> {
            vtopService.getProblemConceptsSubjects(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), String.valueOf(sessionAppointmentInfo.getAppointmentId()), String.valueOf(problemSubjectId));
        });
    }

    /**
     * Called only through runWhenConnected, so the session is set.
     */
    private void loadQuestion(long problemQuestionId) {
        vtopService.getSessionActiveQuestion(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), String.valueOf(sessionAppointmentInfo.getAppointmentId()), problemQuestionId);
    }

    private void fetchQuestion(long problemQuestionId) {
        vtopService.postOnlineSessionsQuestions(this, String.valueOf(sessionAppointmentInfo.getAppointmentId()), sessionAppointmentInfo.getVtopSession().getSessionUid(), problemQuestionId);
    }

    /**
     * The socket id is only checked for presence and is not sent. When it is missing, no API
     * response will arrive, so the stored sender is cleared here and the error goes straight to
     * the caller.
     */
    private void showExplanation(long problemQuestionId, boolean syncWithPeer, Object sender) {
        String socketId = peerDataService.getSocketId();
        if (socketId != null) {
            vtopService.putQuestionsShowExplanation(this, String.valueOf(problemQuestionId), sessionAppointmentInfo.getAppointmentId(), sessionAppointmentInfo.getVtopSession().getSessionUid(), syncWithPeer);
        }
        else {
            lastVtopServiceCallInitiator = null;
            eventBus.post(new VtopServiceErrorEvent(sender, ERROR_CODE_VTOP_SERVICE, "put question show explanation, could not get socketId"));
        }
    }

    /**
     * Follows the same socket check and error path as showExplanation.
     */
    private void showCorrectAnswer(long problemQuestionId, boolean syncWithPeer, Object sender) {
        String socketId = peerDataService.getSocketId();
        if (socketId != null) {
            vtopService.putQuestionsShowCorrect(this, String.valueOf(problemQuestionId), sessionAppointmentInfo.getAppointmentId(), sessionAppointmentInfo.getVtopSession().getSessionUid(), syncWithPeer);
        }
        else {
            lastVtopServiceCallInitiator = null;
            eventBus.post(new VtopServiceErrorEvent(sender, ERROR_CODE_VTOP_SERVICE, "put question show correct, could not get socketId"));
        }
    }

    /**
     * The pending value is set before the API call, so a repeat request during the call is
     * dropped. On socket failure it stays null, so the caller can retry.
     */
    private void setActiveQuestion(VtopProblemQuestion vtopProblemQuestion, long problemQuestionId, boolean showPreviousResponse, Object sender) {
        String socketId = peerDataService.getSocketId();
        if (socketId != null) {
            pendingProblemQuestionToSetActive = vtopProblemQuestion;
            vtopService.putSessionActiveQuestion(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), problemQuestionId, showPreviousResponse);
        }
        else {
            lastVtopServiceCallInitiator = null;
            eventBus.post(new VtopServiceErrorEvent(sender, ERROR_CODE_VTOP_SERVICE, "put question set active, could not get socketId"));
        }
    }

    /**
     * Unlike the reveal and set-active paths, no socket id is checked. The pending id is stored
     * for the QuestionDeletedEvent.
     */
    private void deleteQuestion(long problemQuestionId) {
        pendingVtopQuestionDelete = problemQuestionId;
        vtopService.deleteVtopQuestions(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), String.valueOf(problemQuestionId));
    }


    /**
     * An active-question error during GETTING_CONFIG is not reported; the handshake simply goes on
     * via notifySessionStarted. Any other error frees the matching pending slot and posts failure
     * type 1 or 2. For example, a delete that cannot be retried clears pendingVtopQuestionDelete
     * and posts type 2 to the delete's sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceError errorResponse) {
        if (errorResponse.isFor(this)) {
            // Copied before the field is cleared, so the error event can still name the caller.
            Object senderTemp = lastVtopServiceCallInitiator;
            lastVtopServiceCallInitiator = null;

            if (errorResponse.errorCode == VtopSessionApi.ERROR_CODE_GET_VTOP_SESSION_ACTIVE_QUESTION) {
                if (serviceState == ServiceState.GETTING_CONFIG) {
                    notifySessionStarted();
                }
            }
            else {
                if (errorResponse.errorCode == VtopSessionApi.ERROR_CODE_DELETE_VTOP_QUESTIONS) {
                    pendingVtopQuestionDelete = null;
                }
                else if (errorResponse.errorCode == VtopSessionApi.ERROR_CODE_PUT_VTOP_QUESTIONS_SET_ACTIVE) {
                    pendingProblemQuestionToSetActive = null;
                }

                // 1: the request can be retried, 2: it failed
                int failureType = errorResponse.isRecoverable() ? 1 : 2;
                eventBus.post(new VtopServiceErrorEvent(senderTemp, failureType, errorResponse.message));
            }
        }
    }

    /**
     * If the deleted question is the active one, both the active question and the problem question
     * are dropped. Then every preselected entry with that id is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.QuestionIdResponse deleteQuestionResponse) {
        if (deleteQuestionResponse.isFor(this)) {
            Object senderTemp = lastVtopServiceCallInitiator;
            lastVtopServiceCallInitiator = null;
            // clear active question if the active question is being deleted
            if (vtopSessionActiveQuestion != null && vtopSessionActiveQuestion.getVtopQuestionId() == deleteQuestionResponse.questionId) {
                Logger2.debug("clear active state!");
                vtopSessionActiveQuestion = null;
                vtopProblemQuestion = null;
            }
            CollectionUtils.removeMatching(preselectedQuestions, true, (selectQuestion, index) -> {
                return VtopQuestionService.isQuestionIdMatch(deleteQuestionResponse, selectQuestion, index);
            });

            // Posts -1 when no delete was tracked.
            eventBus.post(new QuestionDeletedEvent(senderTemp, pendingVtopQuestionDelete != null ? pendingVtopQuestionDelete : -1L));
            pendingVtopQuestionDelete = null;
        }

    }

    /**
     * index is ignored; it is there only to fit the removeMatching predicate.
     */
    public static boolean isQuestionIdMatch(VtopSessionApi.QuestionIdResponse deleteQuestionResponse, VtopQuestion selectQuestion, int index) {
        return selectQuestion.getVtopQuestionId() == deleteQuestionResponse.questionId;
    }

    /**
     * Updates the cached active question and matching preselected entries in place, then builds
     * the event before clearing the stored sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ShowExplanationQuestionResponse showExplanationResponse) {
        if (showExplanationResponse.isFor(this)) {
            if (vtopSessionActiveQuestion != null) {
                vtopSessionActiveQuestion.syncWith(showExplanationResponse.response, false);
            }
            syncPreselectedQuestions(showExplanationResponse.response);
            eventBus.post(new ExplanationRevealedEvent(lastVtopServiceCallInitiator, showExplanationResponse.response));
            lastVtopServiceCallInitiator = null;
        }

    }

    /**
     * Works the same as the explanation handler, but posts an AnswerRevealedEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ShowCorrectQuestionResponse showCorrectAnswerResponse) {
        if (showCorrectAnswerResponse.isFor(this)) {
            if (vtopSessionActiveQuestion != null) {
                vtopSessionActiveQuestion.syncWith(showCorrectAnswerResponse.response, false);
            }
            syncPreselectedQuestions(showCorrectAnswerResponse.response);
            eventBus.post(new AnswerRevealedEvent(lastVtopServiceCallInitiator, showCorrectAnswerResponse.response));
            lastVtopServiceCallInitiator = null;
        }
    }


    /**
     * The cached active and problem questions change only when the response reports the question
     * as active. Otherwise the pending problem question is just discarded. Preselected entries are
     * still updated, and an update event is still posted either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.SetActiveQuestionResponse setActiveResponse) {
        if (setActiveResponse.isFor(this)) {
            Object nullableSender = lastVtopServiceCallInitiator;
            lastVtopServiceCallInitiator = null;
            if (setActiveResponse.response.getActive()) {
                if (vtopSessionActiveQuestion != null) {
                    vtopSessionActiveQuestion.syncWith(setActiveResponse.response, false);
                }
                else {
                    // With no cached active question, the response object itself becomes the
                    // active question, so later reveal updates change this same object.
                    vtopSessionActiveQuestion = setActiveResponse.response;
                }
                vtopProblemQuestion = pendingProblemQuestionToSetActive;
            }
            syncPreselectedQuestions(setActiveResponse.response);
            eventBus.post(new QuestionUpdatedEvent(nullableSender, setActiveResponse.response));
            pendingProblemQuestionToSetActive = null;
        }
    }

    /**
     * Subject and concept lists are not cached, only reposted to the caller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ProblemSubjectListResponse problemSubjectListResponse) {
        if (problemSubjectListResponse.isFor(this)) {
            eventBus.post(new ProblemSubjectsEvent(lastVtopServiceCallInitiator, problemSubjectListResponse.response));
            lastVtopServiceCallInitiator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ProblemConceptListResponse problemConceptListResponse) {
        if (problemConceptListResponse.isFor(this)) {
            eventBus.post(new ProblemConceptsEvent(lastVtopServiceCallInitiator, problemConceptListResponse.response));
            lastVtopServiceCallInitiator = null;
        }
    }

    /**
     * The new question is appended without checking for an existing entry with the same id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.QuestionResponse questionCreatedResponse) {
        if (questionCreatedResponse.isFor(this)) {
            // add the created question to the list of preselected questions.
            preselectedQuestions.add(questionCreatedResponse.response);
            eventBus.post(new QuestionSavedEvent(lastVtopServiceCallInitiator, questionCreatedResponse.response));
            lastVtopServiceCallInitiator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ProblemQuestionListResponse problemQuestionResponse) {
        if (problemQuestionResponse.isFor(this)) {
            eventBus.post(new ProblemQuestionsEvent(lastVtopServiceCallInitiator, problemQuestionResponse.response));
            lastVtopServiceCallInitiator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionFetchResponse questionFetchResponse) {
        if (questionFetchResponse.isFor(this)) {
            eventBus.post(new QuestionFetchedEvent(lastVtopServiceCallInitiator, questionFetchResponse.response));
            lastVtopServiceCallInitiator = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuestionLoadResponse questionLoadResponse) {
        if (questionLoadResponse.isFor(this)) {
            eventBus.post(new QuestionLoadedEvent(lastVtopServiceCallInitiator, questionLoadResponse.response));
            lastVtopServiceCallInitiator = null;
        }
    }

    /**
     * Accepted only during GETTING_CONFIG, where it ends the provider's handshake. The field now
     * refers to the response's list object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.QuestionListResponse sessionQuestionsResponse) {
        if (sessionQuestionsResponse.isFor(this)) {
            if (serviceState == ServiceState.GETTING_CONFIG) {
                preselectedQuestions = sessionQuestionsResponse.response;
                markConnected();
            }
            else {
                // outside of GETTING_CONFIG the response is only logged and otherwise ignored.
                Logger2.warn("get session questions response received and not in GETTING_CONFIG state");
            }
        }
    }

    /**
     * During the handshake the problem question is cached and the session moves on. Once
     * connected, as after fetchActiveQuestion, it is only reposted to the caller and the cache
     * stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ProblemQuestionResponse problemQuestionUpdate) {
        if (problemQuestionUpdate.isFor(this)) {
            if (serviceState == ServiceState.GETTING_CONFIG) {
                vtopProblemQuestion = problemQuestionUpdate.vtopProblemQuestion;
                notifySessionStarted();
            }
            else {
                eventBus.post(new ProblemQuestionEvent(lastVtopServiceCallInitiator, problemQuestionUpdate.vtopProblemQuestion));
                lastVtopServiceCallInitiator = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VtopSessionApi.ActiveQuestionResponse activeQuestionResponse) {
        // No isForRecipient check here, so while a session is set any ActiveQuestionResponse on
        // the bus overwrites the active question. The follow-up load reads sessionAppointmentInfo,
        // so the response is ignored while no session is set.
        if (sessionAppointmentInfo == null) {
            return;
        }
        // A null active question in the response clears the cached one.
        vtopSessionActiveQuestion = activeQuestionResponse.vtopSessionActiveQuestion;
        if (vtopSessionActiveQuestion != null) {
            Logger2.debug("Active session has problem question id of %d", vtopSessionActiveQuestion.getVtopProblemQuestionId());
            // Asks for the full active question by its problem question id. The reply is credited
            // to whatever sender is stored at that moment.
            vtopService.getSessionActiveQuestion(this, sessionAppointmentInfo.getVtopSession().getSessionUid(), String.valueOf(sessionAppointmentInfo.getAppointmentId()), vtopSessionActiveQuestion.getVtopProblemQuestionId());
        }
        else {
            Logger2.debug("Did not get a valid response for active question");
        }
    }
}
