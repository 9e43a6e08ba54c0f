/*
 * Pairs a session question with its problem question for the practice test browser, either of
 * which may be absent. The problem question can be filled in after construction, and the session
 * question can be swapped for a newer state. The id lookup works whichever of the two is present.
 */
package unnamed;

import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopQuestion;

/**
 * One question of the tutor's practice test browser: a session question (VtopQuestion) with the
 * problem question it shows, or, while browsing a concept, the problem question alone. A session
 * question's problem question is fetched when first needed and then kept here.
 */
public class BrowsableQuestion {

    /**
     * Null when built from a problem question alone, for concept browsing.
     */
    private VtopQuestion question;
    private VtopProblemQuestion problemQuestion;

    public BrowsableQuestion(VtopProblemQuestion problemQuestion) {
        this(null, problemQuestion);
    }

    public BrowsableQuestion(VtopQuestion question, VtopProblemQuestion problemQuestion) {
        this.question = question;
        this.problemQuestion = problemQuestion;
    }

    public VtopQuestion getQuestion() {
        return question;
    }

    public VtopProblemQuestion getProblemQuestion() {
        return problemQuestion;
    }

    /**
     * Fills in the problem question once it has been fetched, so later lookups use it.
     */
    public void setProblemQuestion(VtopProblemQuestion problemQuestion) {
        this.problemQuestion = problemQuestion;
    }

    /** The problem question's id, from the problem question or else the session question; null with neither. */
    public Long getProblemQuestionId() {
        // The fetched problem question wins. Before the fetch, a session question holding problem
        // id 42 still yields 42 from itself.
        if (problemQuestion != null) {
            return problemQuestion.getVtopProblemQuestionId();
        }
        return question != null ? question.getVtopProblemQuestionId() : null;
    }

    /** Takes the session's new state of the question (active, answer and explanation shown). */
    public void refreshProblemQuestion(VtopQuestion question) {
        // Replaces only the session question; an already fetched problem question is kept.
        this.question = question;
    }
}
