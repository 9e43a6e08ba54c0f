/*
 * Declares a service for practice questions: connecting and disconnecting for a session
 * appointment, refreshing, request and fetch methods keyed by caller and question id, getters for
 * the active, preselected and problem questions, and listener registration. Results are described
 * by nested event types, each passing a sender to BaseEvent, and errors by VtopServiceErrorEvent
 * carrying one of the two error codes.
 */
package unnamed;

import com.obvono.common.data.VtopProblemConcept;
import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopProblemSubject;
import com.obvono.common.data.VtopQuestion;

import java.util.List;

/**
 * A service that provides access to VTOP questions, problem questions, concepts and subjects.
 */
public interface PracticeTestService
{
	/** Indicates that the user is not authorized to access a resource. */
	int ERROR_CODE_UNAUTHORIZED = 1;
	/** Indicates that some other error occurred in the VTOP service. */
	int ERROR_CODE_VTOP_SERVICE = 2;

	void refresh();
	void connect(SessionAppointmentInfo sa, boolean isThisPartyQuestionProvider);
	void disconnect();

	void addListener(final Listener listener);
	void removeListener(final Listener listener);

	/**
	 * Each request and fetch method takes the caller as an Object, the same type the event
	 * constructors accept as sender.
	 */
	void requestShowCorrectAnswer(final Object caller, final long id, final boolean flag);
	void requestShowExplanation(final Object caller, final long id, final boolean flag);
	void requestDeleteQuestion(final Object caller, final long id);
	void requestFetchProblemQuestion(final Object caller, final long id);
	void requestUpdateQuestion(final Object caller, final long id, final int answerId, final int streak);
	void requestSetActiveQuestion(final Object caller, final long id, final boolean userAuthenticated, final VtopProblemQuestion vtopProblemQuestion);
	void requestLoadQuestion(final Object caller, final long id);
	void requestFetchQuestion(final Object caller, final long id);
	void fetchActiveQuestion(final Object caller);
	void fetchProblemSubjects(final Object caller);
	void fetchSupportData(final Object caller, final long problemSubjectId);

	VtopQuestion getActiveQuestion();
	List<VtopQuestion> getPreselectedQuestions();
	VtopProblemQuestion getProblemQuestion();

	void selectAnswer(final int answerIndex);


	/**
	 * A listener for changes related to problem questions.  The listener is registered
	 * with {@link #addListener(Listener)}.
	 */
	interface Listener
	{
		/**
		 * Only onProblemQuestionChanged lacks a default body, so it is the one callback an
		 * implementation must supply.
		 */
		default void onExplanationReveal(final long questionId) { }
		default void onQuestionRemoved(final long questionId) { }
		default void onAnswerReveal(final long questionId) { }
		void onProblemQuestionChanged(final VtopProblemQuestion problemQuestion);
	}

	/**
	 * Adds no fields; it carries only what BaseEvent holds.
	 */
	class ResetEvent extends BaseEvent
	{

	}


	class ProblemQuestionEvent extends BaseEvent
	{
		public VtopProblemQuestion problemQuestion;

		public ProblemQuestionEvent(Object sender, VtopProblemQuestion pq)
		{
			super(sender);

			problemQuestion = pq;
		}
	}


	class QuestionDeletedEvent extends BaseEvent
	{
		public long deletedQuestionId;

		public QuestionDeletedEvent(Object sender, long qi)
		{
			super(sender);

			deletedQuestionId = qi;
		}
	}

	/**
	 * This class and the five after it add nothing to QuestionEvent, so only the event's class
	 * tells which outcome the question stands for.
	 */
	class QuestionUpdatedEvent extends QuestionEvent
	{
		public QuestionUpdatedEvent(Object sender, VtopQuestion question)
		{
			super(sender, question);
		}
	}

	class QuestionLoadedEvent extends QuestionEvent
	{
		public QuestionLoadedEvent(Object sender, VtopQuestion question)
		{
			super(sender,question);
		}
	}

	class QuestionSavedEvent extends QuestionEvent
	{
		public QuestionSavedEvent(Object sender, VtopQuestion question)
		{
			super(sender,question);
		}
	}

	class AnswerRevealedEvent extends QuestionEvent
	{
		public AnswerRevealedEvent(Object sender, VtopQuestion question)
		{
			super(sender, question);
		}
	}

	class ExplanationRevealedEvent extends QuestionEvent
	{
		public ExplanationRevealedEvent(Object sender, VtopQuestion question)
		{
			super(sender, question);
		}
	}

	class QuestionFetchedEvent extends QuestionEvent
	{
		public QuestionFetchedEvent(Object sender, VtopQuestion question)
		{
			super(sender,question);
		}
	}

	/**
	 * Base of the six single-question events; as a member of an interface it is implicitly public
	 * and static, like every nested class here.
	 */
	abstract class QuestionEvent extends BaseEvent
	{
		public VtopQuestion question;

		public QuestionEvent(Object sender, VtopQuestion question)
		{
			super(sender);

			this.question= question;
		}
	}

	/**
	 * Keeps the list it is given; the constructor does not copy it.
	 */
	class ProblemQuestionsEvent extends BaseEvent
	{
		public List<VtopProblemQuestion> problemQuestions;

		public ProblemQuestionsEvent(Object sender, List<VtopProblemQuestion> pq)
		{
			super(sender);

			problemQuestions = pq;
		}
	}

	class ProblemConceptsEvent extends BaseEvent
	{
		public List<VtopProblemConcept> problemConcepts;

		public ProblemConceptsEvent(Object sender, List<VtopProblemConcept> pc)
		{
			super(sender);

			problemConcepts = pc;
		}
	}

	class ProblemSubjectsEvent extends BaseEvent
	{
		public List<VtopProblemSubject> problemSubjects;

		public ProblemSubjectsEvent(Object sender, List<VtopProblemSubject> ps)
		{
			super(sender);

			problemSubjects = ps;
		}
	}

	class VtopServiceErrorEvent extends ServiceError
	{

		public VtopServiceErrorEvent(Object sender, int errorCode, String errorMessage)
		{
			super(sender, errorCode, errorMessage);
		}

		/**
		 * Only ERROR_CODE_UNAUTHORIZED counts as unauthorized; ERROR_CODE_VTOP_SERVICE and any
		 * other code give false.
		 */
		@Override
		public boolean isUnauthorized()
		{
			return errorCode == ERROR_CODE_UNAUTHORIZED;
		}
	}

}
