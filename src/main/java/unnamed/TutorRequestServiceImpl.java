/*
 * Sends each assessment step to TutorApi and turns every callback into an event on the EventBus,
 * tagged with the caller's from object. No step waits on another, and callers sequence them by
 * listening for the events. Errors share one callback builder. An unauthorized reply always
 * becomes code 1 with a fixed message, and any other failure gets the code of the step that
 * failed.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.common.data.PostAssessmentResponse;
import com.obvono.common.data.ProblemRespondentAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a tutor's subject assessment against the backend: finds the test for a subject, loads it,
 * submits the answers or cancels it. Every outcome is posted on the bus for the object that asked.
 */
public class TutorRequestServiceImpl implements TutorRequestService {

    /**
     * The bus receives every success and error event, and the object passed as from tells
     * listeners which request the event answers.
     */
    private final EventBus eventBus;
    private final TutorApi api;

    /**
     * The message sent with every unauthorized error, because the unauthorized callback gets no
     * text of its own.
     */
    private final String unauthorizedErrorMessage;

    public TutorRequestServiceImpl(EventBus eventBus, TutorApi api, String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = api;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    @Override
    public void requestProblemId(final Object from, long subjectId) {
        // A failure to find the problem id is reported as code 2.
        api.getTutorSubjectsProblems(subjectId,
                response -> eventBus.post(new ProblemIdEvent(from, response.getProblemId())),
                errorCallback(from, 2));
    }

    @Override
    public void loadProblem(final Object from, long problemId) {
        // Without the problem there is no test to take, so its failure (3) is the fatal one.
        api.getProblem(problemId,
                problem -> eventBus.post(new ProblemLoadedEvent(from, problem)),
                errorCallback(from, 3));
    }

    @Override
    public void postResults(final Object from, long subjectId, long problemId, List<ProblemRespondentAnswer> results) {
        // The status is checked with STATUS_PASS.equals, so a null status gives "not passed"
        // rather than an exception. For example, any status other than the pass constant gives
        // isPassed false.
        api.submitPostAssessment(subjectId, problemId, results,
                response -> eventBus.post(new ResultsEvent(from, response.getStatus(),
                        new ResultInfo(PostAssessmentResponse.STATUS_PASS.equals(response.getStatus())))),
                errorCallback(from, 4));
    }

    @Override
    public void cancelAssessment(final Object from, long subjectId, long problemId) {
        // A test handed in without answers is a cancelled one.
        api.submitPostAssessment(subjectId, problemId, new ArrayList<>(),
                response -> eventBus.post(new AssessmentCancelledEvent(from)),
                new TutorApi.ErrorCallback() {
                    @Override
                    public void onError(String error) {
                        eventBus.post(new AssessmentCancelErrorEvent(from, 5, error));
                    }

                    @Override
                    public void onUnauthorized() {
                        eventBus.post(new AssessmentCancelErrorEvent(from, 1, unauthorizedErrorMessage));
                    }
                });
    }

    /**
     * Builds the shared error callback. onError posts the given step code with the API's text,
     * while onUnauthorized ignores that code and always posts 1 with the fixed message.
     */
    private TutorApi.ErrorCallback errorCallback(final Object from, final int errorCode) {
        return new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                eventBus.post(new ErrorEvent(from, errorCode, error));
            }

            @Override
            public void onUnauthorized() {
                eventBus.post(new ErrorEvent(from, 1, unauthorizedErrorMessage));
            }
        };
    }
}
