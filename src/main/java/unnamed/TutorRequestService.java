/*
 * Declares the calls for a tutor's subject test and the events they answer with. Each call takes a
 * from object, and the matching event carries it back so the caller can pick out its own replies.
 * The expected order is to ask for the problem id, load that problem, then post the answers or
 * cancel. In TutorRequestServiceImpl, failures arrive as ErrorEvent with codes 1 to 4, and failed
 * cancels arrive as AssessmentCancelErrorEvent.
 */
package unnamed;

import com.obvono.common.data.Problem;
import com.obvono.common.data.ProblemRespondentAnswer;

import java.util.List;

/**
 * A tutor's subject assessments: finds the test for a subject, loads it, posts the answers or
 * cancels it. Each request answers with one of the events below, tagged with the caller.
 */
public interface TutorRequestService {

    /** Answers with a {@link ProblemIdEvent}: the test to take for the subject. */
    void requestProblemId(Object from, long subjectId);

    /**
     * Answers with a ProblemLoadedEvent, or an ErrorEvent with code 3.
     */
    void loadProblem(Object from, long problemId);

    /**
     * Answers with a ResultsEvent, or an ErrorEvent with code 4.
     */
    void postResults(Object from, long subjectId, long problemId, List<ProblemRespondentAnswer> results);

    /**
     * Answers with an AssessmentCancelledEvent or an AssessmentCancelErrorEvent, never an
     * ErrorEvent.
     */
    void cancelAssessment(Object from, long subjectId, long problemId);

    class ProblemIdEvent extends BaseEvent {
        public final long problemId;

        public ProblemIdEvent(Object from, long problemId) {
            super(from);
            this.problemId = problemId;
        }
    }

    class ProblemLoadedEvent extends BaseEvent {
        public final Problem problem;

        public ProblemLoadedEvent(Object from, Problem problem) {
            super(from);
            this.problem = problem;
        }
    }

    /**
     * Holds only whether the posted test counts as passed, which is worked out from the status.
     */
    class ResultInfo {
        private final boolean passed;

        public ResultInfo(boolean passed) {
            this.passed = passed;
        }

        public boolean isPassed() {
            return passed;
        }
    }

    class ResultsEvent extends BaseEvent {
        /** The status the backend gave the posted test. */
        public final String status;
        /**
         * Carries passed as true only when status equals PostAssessmentResponse.STATUS_PASS.
         */
        public final ResultInfo resultInfo;

        public ResultsEvent(Object from, String status, ResultInfo resultInfo) {
            super(from);
            this.status = status;
            this.resultInfo = resultInfo;
        }
    }

    class AssessmentCancelledEvent extends BaseEvent {
        public AssessmentCancelledEvent(Object from) {
            super(from);
        }
    }

    /**
     * Kept apart from ErrorEvent so that a failed cancel does not look like a failed test step.
     */
    class AssessmentCancelErrorEvent extends ServiceError {
        public AssessmentCancelErrorEvent(Object from, int errorCode, String message) {
            super(from, errorCode, message);
        }
    }

    /** errorCode 3: the test can't go on. */
    class ErrorEvent extends ServiceError {
        public ErrorEvent(Object from, int errorCode, String message) {
            super(from, errorCode, message);
        }
    }
}
