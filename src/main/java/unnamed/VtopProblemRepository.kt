/*
 * Answers the VtopProblemApi requests either from built-in local data or by calling TutorApi, and
 * folds TutorApi's separate success and error callbacks into one ApiCallback for the caller. The
 * only shared state is sessionContext, which setListener stores and clearCache resets to null.
 * While it is null, getSubjects, getConcepts and loadProblemQuestions answer at once with local
 * data, and the other requests still go to TutorApi with a null session id. Each TutorApi call
 * pairs a success adapter, which turns a null payload into an empty value, a placeholder or an
 * error, with an ApiErrorCallback that reports every failure as code 0. getQuestions requests
 * question pages one after another and hands back one list sorted by display order.
 */
package unnamed

import com.obvono.common.data.DeleteVtopQuestionResponse
import com.obvono.common.data.PracticeProblemSetInfo
import com.obvono.common.data.VtopProblemConcept
import com.obvono.common.data.VtopProblemQuestion
import com.obvono.common.data.VtopProblemSubject
import com.obvono.common.data.VtopQuestion
import com.obvono.common.data.VtopQuestionInfo

/**
 * Keeps no results between calls. Every request either goes to the api again or rebuilds the local
 * data.
 */
class VtopProblemRepository(private val api:TutorApi):VtopProblemApi {

    /**
     * Forwards a practice set to the caller, so callers never receive a null set: a null payload
     * becomes error code 0 with a message that names the requested isTestRunning value. Unlike the
     * other adapters, this class is not private.
     */
    class PracticeSetCallback(val callback: ApiCallback<PracticeProblemSetInfo>,val isTestRunning:Boolean): TutorApi.SuccessCallback<PracticeProblemSetInfo> {
        override fun onSuccess(response: PracticeProblemSetInfo?) {
            if (response != null) {
                callback.onSuccess(response)
            } else {
                // Example: a null reply to a request made with isTestRunning = true gives
                // onError(0, "Null response to change is test running state to true").
                callback.onError(0,
                    "Null response to change is test running state to ${isTestRunning}")
            }
        }

    }

    /**
     * Adapts the delete reply to ApiCallback<Any>. That callback's type parameter is non-null, so
     * a null reply is replaced by a fresh Object() and still counts as success. The caller can
     * tell it from a real reply only by its type.
     */
    private class DeleteResponseCallback(val callback: ApiCallback<Any>) : TutorApi.SuccessCallback<DeleteVtopQuestionResponse> {
        override fun onSuccess(response: DeleteVtopQuestionResponse?) {
            callback.onSuccess(response ?: Object())
        }
    }

    /**
     * Handles one page of question infos and decides whether another page follows. allItems is the
     * list created by the fetchQuestionPage call that made this callback, and pageCount is the
     * requested page size. pageNumberStartingAtOne is the page just fetched, and the next request
     * uses that number plus one. A page with fewer items than pageCount is taken as the last one.
     */
    private class PagedQuestionsCallback(
        private val allItems: MutableList<VtopQuestionInfo>,
        private val pageCount: Int,
        private val repository: VtopProblemRepository,
        private val practiceSetId: Long,
        private val pageNumberStartingAtOne: Int,
        private val callback: ApiCallback<List<VtopQuestionInfo>>
    ) : TutorApi.SuccessCallback<List<VtopQuestionInfo>> {

        /**
         * Example with pageCount 10 and 23 questions: page 1 gives 10 items, so page 2 is
         * requested. Page 2 gives 10, so page 3 is requested. Page 3 gives 3, which ends the
         * chain, and those 3 flow back up through two AccumulatedQuestionsCallback layers, so the
         * caller gets all 23 in page order.
         */
        override fun onSuccess(response: List<VtopQuestionInfo>?) {
            // A null page counts as empty, so it ends the paging instead of failing.
            val items = response ?: emptyList()
            allItems += items
            // When the total is an exact multiple of pageCount, the last full page still triggers
            // one more request. That request returns an empty page, which ends the chain.
            if (items.size == pageCount) {
                // fetchQuestionPage starts a fresh list for the next page, so the remaining pages
                // are collected there. AccumulatedQuestionsCallback then appends them to this
                // page's list. An error on any later page goes straight to the caller, and the
                // pages gathered so far are dropped.
                repository.fetchQuestionPage(
                        practiceSetId,
                        pageNumberStartingAtOne + 1,
                        pageCount,
                        AccumulatedQuestionsCallback(allItems, callback)
                )
            } else {
                // Reached on the last page. The caller gets this mutable list itself, not a copy.
                callback.onSuccess(allItems)
            }
        }

        /**
         * Joins the result of the remaining pages onto the items gathered up to this page and
         * passes the combined list on. Errors pass through unchanged.
         */
        private class AccumulatedQuestionsCallback(
            private val allItems: MutableList<VtopQuestionInfo>,
            private val callback: ApiCallback<List<VtopQuestionInfo>>
        ) : ApiCallback<List<VtopQuestionInfo>> {

            override fun onSuccess(response: List<VtopQuestionInfo>) {
                // Appending after the earlier pages keeps the final list in page order.
                allItems += response
                callback.onSuccess(allItems)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                callback.onError(errorCode, errorMessage)
            }
        }
    }

    /**
     * Last step of getQuestions: receives every VtopQuestionInfo collected over all pages, keeps
     * only the question each one wraps, and sorts those questions by displayOrder before passing
     * them on.
     */
    private class QuestionListCallback(private val callback: ApiCallback<List<VtopQuestion>>) : ApiCallback<List<VtopQuestionInfo>> {

        override fun onSuccess(response: List<VtopQuestionInfo>) {
            // A mutable copy is needed because sortWith sorts in place. The list built by paging
            // is not changed.
            val list = response.map { it.question }.toMutableList()
            // sortWith is a stable sort, so questions with equal displayOrder keep the order the
            // pages returned them in. Example: displayOrder values 3, 1, 2 across pages come out
            // as 1, 2, 3.
            list.sortWith(DisplayOrderComparator())
            callback.onSuccess(list)
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            callback.onError(errorCode, errorMessage)
        }

        /**
         * Orders questions by displayOrder, ascending, through compareValues.
         */
        private class DisplayOrderComparator : Comparator<VtopQuestion> {
            override fun compare(o1: VtopQuestion, o2: VtopQuestion): Int {
                return compareValues(o1.displayOrder, o2.displayOrder)
            }
        }
    }
    /**
     * Unwraps the single question from a VtopQuestionInfo reply. A null reply becomes error code 0
     * with a fixed message.
     */
    private class QuestionCallback(private val callback: ApiCallback<VtopQuestion>) : TutorApi.SuccessCallback<VtopQuestionInfo> {

        override fun onSuccess(response: VtopQuestionInfo?) {
            if (response != null) {
                callback.onSuccess(response.question)
            } else {
                callback.onError(0, "Null response to add question")
            }
        }
    }

    /**
     * Sends every TutorApi failure to the wrapped callback as code 0, so callers can tell failures
     * apart only by message. The star projection lets one class serve callbacks of any result
     * type, since only onError is called on them.
     */
    private class ApiErrorCallback(private val callback: ApiCallback<*>) : TutorApi.ErrorCallback {
        override fun onError(message: String?) {
            // A null message is replaced with "<unknown>" because ApiCallback.onError takes a
            // non-null String.
            callback.onError(0,message ?: "<unknown>")
        }

        /**
         * An unauthorized reply is reported like any other error, with the message "Unauthorized".
         * The stored session context is left as it is.
         */
        override fun onUnauthorized() {
            callback.onError(0, "Unauthorized")
        }
    }

    /**
     * Passes the subject list through, turning a null reply into an empty list. Callers therefore
     * always get a non-null list, and no data counts as success.
     */
    private class SubjectListCallback(private val callback: ApiCallback<List<VtopProblemSubject>>) : TutorApi.SuccessCallback<List<VtopProblemSubject>> {

        override fun onSuccess(response: List<VtopProblemSubject>?) {
            callback.onSuccess(response ?: emptyList())
        }
    }

    /**
     * Same null-to-empty-list rule as SubjectListCallback, for concepts.
     */
    private class ConceptListCallback(private val callback: ApiCallback<List<VtopProblemConcept>>) : TutorApi.SuccessCallback<List<VtopProblemConcept>> {

        override fun onSuccess(response: List<VtopProblemConcept>?) {
            callback.onSuccess(response ?: emptyList())
        }
    }

    /**
     * Same null-to-empty-list rule, for one page of problem questions.
     */
    private class ProblemQuestionListCallback(private val callback: ApiCallback<List<VtopProblemQuestion>>) : TutorApi.SuccessCallback<List<VtopProblemQuestion>> {

        override fun onSuccess(response: List<VtopProblemQuestion>?) {
            callback.onSuccess(response ?: emptyList())
        }
    }


    /**
     * Session for remote calls. While it is null, getSubjects, getConcepts and
     * loadProblemQuestions answer from local data, and the other requests send a null session id
     * to TutorApi. setListener sets it and clearCache resets it. No synchronization guards it.
     */
    private var sessionContext: LlpSessionContext? = null

    /**
     * With no session, calls back at once, before returning, with two local subjects (ids 1 and
     * 2). Otherwise it asks TutorApi for the subjects of the current session, and a null remote
     * list arrives as an empty list through SubjectListCallback.
     */
    override fun getSubjects(callback: ApiCallback<List<VtopProblemSubject>>) {
        // Copying the property into a local lets Kotlin smart-cast it to non-null. It also keeps
        // the check and the later use on the same value, even if clearCache runs in between.
        val sessionContext = this.sessionContext
        if (sessionContext == null) {
            val subjects = mutableListOf(
                    createSubject(1, "First Subject"),
                    createSubject(2, "Second Subject")
            )
            callback.onSuccess(subjects)
        } else {
            api.getVtopProblemSubjects(
                sessionContext.sessionId,
                SubjectListCallback(callback),
                createErrorCallback(callback)
            )
        }
    }

    /**
     * Makes the same choice as getSubjects. The local branch ignores subjectId and always returns
     * the concepts with ids 10 and 20. The remote branch passes subjectId to TutorApi.
     */
    override fun getConcepts(subjectId: Long, callback: ApiCallback<List<VtopProblemConcept>>) {
        val sessionContext = this.sessionContext
        if (sessionContext == null) {
            val concepts = mutableListOf(
                createConcept(10, "Concept One"),
                createConcept(20, "Concept Two")
            )
            callback.onSuccess(concepts)
        } else {
            api.getVtopProblemConcepts(
                sessionContext.sessionId,
                subjectId,
                ConceptListCallback(callback),
                createErrorCallback(callback)
            )
        }
    }

    /**
     * Builds a local subject by setting its id and name on a fresh VtopProblemSubject.
     */
    private fun createSubject(id: Long, name: String): VtopProblemSubject {
        return VtopProblemSubject().apply {
            vtopProblemSubjectId = id
            subject = name
        }
    }

    /**
     * Builds a local concept. this.name is needed because, inside apply, the parameter name
     * shadows the property.
     */
    private fun createConcept(id: Long, name: String): VtopProblemConcept {
        return VtopProblemConcept().apply {
            vtopProblemConceptId = id
            this.name = name
        }
    }

    /**
     * Without a session, parses the embedded JSON and returns all ten questions on every call,
     * ignoring practiceSetId, pageNumber and pageSize, so a caller paging through local data gets
     * the same list for each page. With a session, it requests exactly one page from TutorApi and,
     * unlike getQuestions, does not follow further pages.
     */
    override fun loadProblemQuestions(practiceSetId: Long, pageNumber: Int, pageSize: Int, callback: ApiCallback<List<VtopProblemQuestion>>) {
        val sessionContext = this.sessionContext
        if (sessionContext == null) {
            // The JSON is parsed again on each call; nothing is cached.
            val questions = GsonProvider.getGson().fromJson(JSON_PROBLEM_QUESTIONS, Array<VtopProblemQuestion>::class.java)
            callback.onSuccess(questions.toList())
        } else {
            api.getVtopProblemQuestions(
                sessionContext.sessionId,
                practiceSetId,
                pageNumber,
                pageSize,
                ProblemQuestionListCallback(callback),
                createErrorCallback(callback)
            )
        }
    }

    /**
     * Requests one page and, through PagedQuestionsCallback, keeps requesting pages until a short
     * page arrives. Each call owns a new empty list for its page and the pages after it.
     * getQuestions calls it for page 1, and PagedQuestionsCallback calls it for each next page,
     * which a nested class may do even though this method is private.
     */
    private fun fetchQuestionPage(
        practiceSetId: Long,
        pageNumberStartingAtOne: Int,
        pageSize: Int,
        callback: ApiCallback<List<VtopQuestionInfo>>
    ) {
        val allQuestionInfos = mutableListOf<VtopQuestionInfo>()
        // Unlike getSubjects, there is no local fallback here: a missing session is sent to
        // TutorApi as a null id.
        api.getVtopQuestionInfos(
            sessionContext?.sessionId,
            practiceSetId,
            pageNumberStartingAtOne,
            pageSize,
            PagedQuestionsCallback(
                allQuestionInfos,
                pageSize,
                this,
                practiceSetId,
                pageNumberStartingAtOne,
                callback
            ),
            createErrorCallback(callback)
        )
    }

    /**
     * Fetches one question through TutorApi and unwraps it with QuestionCallback. An error and a
     * null reply both reach callback.onError with code 0.
     */
    override fun getQuestion(
            practiceSetId: Long,
            questionId: Long,
            callback: ApiCallback<VtopQuestion>
    ) {
        api.getVtopQuestionInfo(
                sessionContext?.sessionId,
                practiceSetId, questionId,
                QuestionCallback(callback),
                createErrorCallback(callback)
        )

    }

    /**
     * Fetches the practice set. isTestRunning goes to TutorApi and also to PracticeSetCallback, so
     * that a null reply can name it in the error message.
     */
    override fun getPracticeSetInfo(practiceSetId: Long, isTestRunning: Boolean, callback: ApiCallback<PracticeProblemSetInfo>) {
        api.getPracticeProblemSet(
                sessionContext?.sessionId,
                practiceSetId,isTestRunning,
                PracticeSetCallback(callback,isTestRunning),
                createErrorCallback(callback)
        )
    }

    /**
     * Loads every question of the practice set by paging from page 1 with 10 items per page, then
     * sorts the combined list by displayOrder. The caller hears back once, with either the sorted
     * full list or the first error.
     */
    override fun getQuestions(
            practiceSetId: Long,
            callback: ApiCallback<List<VtopQuestion>>
    ) {
        fetchQuestionPage(practiceSetId,1,10, QuestionListCallback(callback))
    }

    /**
     * Sends questionId to TutorApi's delete call with the current session id. The reply reaches
     * callback as the response object, or as a plain Object when the reply is null.
     */
    override fun loadProblemResult(questionId: Long, callback: ApiCallback<Any>) {
        api.deleteVtopQuestion(
            sessionContext?.sessionId,
            questionId,
            DeleteResponseCallback(callback),
            createErrorCallback(callback)
        )
    }

    /**
     * Builds the error half of every TutorApi call in this class. Any callback type is accepted
     * because only onError is used.
     */
    fun createErrorCallback(callback: ApiCallback<*>) : TutorApi.ErrorCallback {
        return ApiErrorCallback(callback)
    }

    /**
     * Stores the session that switches the local-data branches over to TutorApi. It must be called
     * before any request that should reach the server with a session id.
     */
    override fun setListener(sessionContext: LlpSessionContext) {
        this.sessionContext = sessionContext
    }

    /**
     * Drops the stored session only, since this class stores no results. After this call, the
     * local-data branches answer again.
     */
    override fun clearCache() {
        sessionContext = null
    }

    /**
     * Holds the local question data that loadProblemQuestions returns when no session is set.
     */
    companion object {
        private val JSON_PROBLEM_QUESTIONS = """
[{
	"id": 1585,
	"text": "\u003cp\u003eEvaluate\u00a0\u003cimg src=\"https://assets.example/uploads/problem_question_image/image/446/ACTMATH_18_159_Q9.png\" alt=\"Actmath_18_159_q9\" width=\"68\" height=\"38\"\u003ewhen x=11. Round to the nearest tenth.\u003c/p\u003e\r\n\u003cp\u003e\u00a0\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eWherever there is an x, plug in 11 and perform the given operations. The numerator will be equal to 83 and the denominator will be equal to 46. 83\u0026nbsp;divided by 46 is equal to 1.804\u0026hellip; and since the second decimal place is not greater than or equal to 5, the first decimal place stays the same when rounding so the final answer is 1.8.\u003c/p\u003e",
	"difficulty_rating": 3,
	"answers": [{
		"id": 1936828,
		"text": "\u003cp\u003e1.8\u003c/p\u003e",
		"correct": true,
		"display_order": 1
	}, {
		"id": 1936831,
		"text": "\u003cp\u003e0.3\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 1936829,
		"text": "\u003cp\u003e1.9\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}, {
		"id": 1936830,
		"text": "\u003cp\u003e0.2\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}]
}, {
	"id": 3120,
	"text": "\u003cp\u003eSimplify: \u003cimg title=\"(\\frac{x-4}{0.5})\\div (\\frac{1}{x+4})\" src=\"https://assets.example/uploads/formula_image/image/180597/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u00a0\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eRecall that dividing is equivalent multiplying by the reciprocal.\u0026nbsp; Therefore, ((x - 4) / (1 / 2)) / (1 / (x + 4)) = ((x - 4) * 2)\u0026nbsp; *\u0026nbsp; (x + 4) / 1.\u0026nbsp;\u003c/p\u003e\r\n\u003cp\u003eLet's simplify this further:\u003c/p\u003e\r\n\u003cp\u003e(2x \u0026ndash;\u0026nbsp;8) * (x + 4) = 2x\u003csup\u003e2\u003c/sup\u003e\u0026nbsp;\u0026ndash; 8x + 8x \u0026ndash;\u0026nbsp;32 = 2x\u003csup\u003e2\u003c/sup\u003e\u0026nbsp;\u0026ndash; 32\u003c/p\u003e",
	"difficulty_rating": 2,
	"answers": [{
		"id": 539264,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{3}{2x^2}-16\" src=\"https://assets.example/uploads/formula_image/image/180594/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u00a0\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}, {
		"id": 539265,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{1}{2}\" src=\"https://assets.example/uploads/formula_image/image/180595/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}, {
		"id": 539266,
		"text": "\u003cp\u003e\u003cimg title=\"2x^2-32\" src=\"https://assets.example/uploads/formula_image/image/180596/gif.latex\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 4
	}, {
		"id": 539267,
		"text": "\u003cp\u003eNone of the other answer choices are correct.\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 539263,
		"text": "\u003cp\u003e\u003cimg title=\"2\" src=\"https://assets.example/uploads/formula_image/image/180593/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 1
	}]
}, {
	"id": 3585,
	"text": "\u003cp\u003eMary walked to school at an average speed of 2 miles per hour and jogged back along the same route at an average speed of\u0026nbsp;6 miles per hour. If her total traveling time was 1 hour, what was the total number of miles in the round trip?\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eSince Mary traveled 3 times as quickly coming from school as she did going to school (6 miles per hour compared to 2 miles per hour), we know that Mary spent only a third of the time coming from school as she did going. If \u003cem\u003ex\u003c/em\u003e represents the number of hours it took to get to school, then \u003cem\u003ex\u003c/em\u003e/3\u00a0represents the number of hours it took her to return.\u003c/p\u003e\r\n\u003cp\u003eKnowing that the total trip took 1 hour, we have:\u003c/p\u003e\r\n\u003cp\u003e\u003cem\u003ex\u00a0\u003c/em\u003e+\u00a0\u003cem\u003ex\u003c/em\u003e/3 = 1\u003c/p\u003e\r\n\u003cp\u003e3x/3 + 1x/3 = 1\u003c/p\u003e\r\n\u003cp\u003e4\u003cem\u003ex\u003c/em\u003e/3 = 1\u003c/p\u003e\r\n\u003cp\u003e\u003cem\u003ex\u00a0\u003c/em\u003e\u00a0= 3/4\u003c/p\u003e\r\n\u003cp\u003eSo we know it took Mary 3/4 of an hour to travel to school (and the remaining 1/4 of an hour to get back).\u003c/p\u003e\r\n\u003cp\u003eRemembering that distance = \u00a0rate * time, the distance Mary traveled on her way to school was (2 miles per hour) * (3/4 of an hour) = 3/2 miles. Furthermore, since she took the same route coming back, she must have traveled 3/2 of a mile to return as well.\u003c/p\u003e\r\n\u003cp\u003eTherefore, the\u00a0the total number of miles in Mary's round trip is 3/2 miles + 3/2 miles = 6/2 miles = 3 miles.\u003c/p\u003e",
	"difficulty_rating": 5,
	"answers": [{
		"id": 2563972,
		"text": "\u003cp\u003e\u003cimg title=\"5\" src=\"https://assets.example/uploads/formula_image/image/177542/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 2563971,
		"text": "\u003cp\u003e\u003cimg title=\"4\" src=\"https://assets.example/uploads/formula_image/image/177541/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}, {
		"id": 2563969,
		"text": "\u003cp\u003e\u003cimg title=\"3\" src=\"https://assets.example/uploads/formula_image/image/177539/gif.latex\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 1
	}, {
		"id": 2563973,
		"text": "\u003cp\u003e\u003cimg title=\"8\" src=\"https://assets.example/uploads/formula_image/image/177543/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 2563970,
		"text": "\u003cp\u003e\u003cimg title=\"2\" src=\"https://assets.example/uploads/formula_image/image/177540/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}]
}, {
	"id": 4041,
	"text": "\u003cp\u003eAccording the pie chart, the degree measure of the sector representing the number of workers spending 5 to\u0026nbsp;9 years in the same role is how much greater in the construction industry chart than in the financial industry chart?\u003c/p\u003e",
	"pre_text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/problem_question_image/image/493/GRE9.JPG\" alt=\"Gre9\" width=\"419\" height=\"270\"\u003e\u003c/p\u003e",
	"post_text": "",
	"explanation": "\u003cp\u003eSince the values in the pie charts are currently in terms of percentages (/100), we must convert them to degrees (/360, since within a circle) to solve the question. The \"5 to 9 years\" portion for the financial and construction industries are 18 and 25 percent, respectively. As such, we can cross-multiply both:\u003c/p\u003e\r\n\u003cp\u003e18/100 = x/360\u0026nbsp;\u003c/p\u003e\r\n\u003cp\u003ex = 65 degrees\u003c/p\u003e\r\n\u003cp\u003e25/100 = y/360\u003c/p\u003e\r\n\u003cp\u003ey = 90 degrees \u003c/p\u003e\r\n\u003cp\u003eSubtract: 90 \u0026ndash;\u0026nbsp;65 = 25 degrees\u003c/p\u003e\r\n\u003cp\u003eAlternatively, we could first subtract the percentages (25 \u0026ndash;\u0026nbsp;18 = 7), then convert the 7% to degree form via the same method of cross-multiplication.\u003c/p\u003e",
	"difficulty_rating": 4,
	"answers": [{
		"id": 533028,
		"text": "\u003cp\u003e\u003cimg title=\"70^{\\circ}\" src=\"https://assets.example/uploads/formula_image/image/178965/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 533025,
		"text": "\u003cp\u003e\u003cimg title=\"18^{\\circ}\" src=\"https://assets.example/uploads/formula_image/image/178962/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 1
	}, {
		"id": 533027,
		"text": "\u003cp\u003e\u003cimg title=\"7^{\\circ}\" src=\"https://assets.example/uploads/formula_image/image/178964/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}, {
		"id": 533029,
		"text": "\u003cp\u003e\u003cimg title=\"35^{\\circ}\" src=\"https://assets.example/uploads/formula_image/image/178966/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 533026,
		"text": "\u003cp\u003e\u003cimg title=\"25^{\\circ}\" src=\"https://assets.example/uploads/formula_image/image/178963/gif.latex\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 2
	}]
}, {
	"id": 5548,
	"text": "\u003cp\u003e6 contestants have an equal chance of winning a game. \u0026nbsp;One contestant is disqualified, so now the 5 remaining contestants again have an equal chance of winning. \u0026nbsp;How much more likely is a contestant to win after the disqualification?\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eWhen there are 6 people playing, each contestant has a 1/6 chance of winning. \u0026nbsp;After the disqualification, the remaining contestants have a 1/5 chance of winning.\u003c/p\u003e\r\n\u003cp\u003e1/5 \u0026ndash;\u0026nbsp;1/6 = 6/30 \u0026ndash;\u0026nbsp;5/30 = 1/30.\u003c/p\u003e",
	"difficulty_rating": 3,
	"answers": [{
		"id": 539162,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{1}{6}\" src=\"https://assets.example/uploads/formula_image/image/180446/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 539161,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{1}{5}\" src=\"https://assets.example/uploads/formula_image/image/180445/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 539158,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{1}{2}\" src=\"https://assets.example/uploads/formula_image/image/180442/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 1
	}, {
		"id": 539160,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{1}{30}\" src=\"https://assets.example/uploads/formula_image/image/180444/gif.latex\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 3
	}, {
		"id": 539159,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{2}{5}\" src=\"https://assets.example/uploads/formula_image/image/180443/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}]
}, {
	"id": 6789,
	"text": "\u003cp\u003eIf \u003cimg src=\"https://assets.example/uploads/formula_image/image/18620/gif.latex\" alt=\"w=\\frac{1}{8}\" align=\"absmiddle\"\u003e then which of the following is equal to \u003cimg title=\"w^\\frac{2}{3}\" src=\"https://assets.example/uploads/formula_image/image/177544/gif.latex\"\u003e?\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eTo raise\u00a0\u003cimg src=\"https://assets.example/uploads/formula_image/image/18622/gif.latex\" alt=\"\\frac{1}{8}\" align=\"absmiddle\"\u003e to the exponent \u003cimg src=\"https://assets.example/uploads/formula_image/image/18623/gif.latex\" alt=\"\\frac{2}{3}\" align=\"absmiddle\"\u003e, square\u00a0\u003cimg src=\"https://assets.example/uploads/formula_image/image/18624/gif.latex\" alt=\"\\frac{1}{8}\" align=\"absmiddle\"\u003e and then take the cube root.\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"w^\\frac{2}{3}=\\sqrt[3]{w^2}\" src=\"https://assets.example/uploads/formula_image/image/177545/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"(\\frac{1}{8})^\\frac{2}{3}=\\sqrt[3]{(\\frac{1}{8})^2}=\\sqrt[3]{\\frac{1}{64}}\" src=\"https://assets.example/uploads/formula_image/image/177546/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\sqrt[3]{\\frac{1}{64}}=\\frac{1}{4}\" src=\"https://assets.example/uploads/formula_image/image/177547/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"(\\frac{1}{8})^{\\frac{2}{3}}=\\frac{1}{4}\" src=\"https://assets.example/uploads/formula_image/image/177548/gif.latex\"\u003e\u003c/p\u003e",
	"difficulty_rating": 3,
	"answers": [{
		"id": 529316,
		"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/3289/gif.latex\" alt=\"\\frac{1}{64}\" align=\"absmiddle\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 529315,
		"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/3288/gif.latex\" alt=\"\\frac{1}{32}\" align=\"absmiddle\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 529312,
		"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/3285/gif.latex\" alt=\"\\frac{1}{4}\" align=\"absmiddle\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 1
	}, {
		"id": 529313,
		"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/3286/gif.latex\" alt=\"\\frac{1}{2}\" align=\"absmiddle\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}, {
		"id": 529314,
		"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/3287/gif.latex\" alt=\"\\frac{1}{16}\" align=\"absmiddle\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}]
}, {
	"id": 7834,
	"text": "\u003cp\u003eSimplify: \u003cimg title=\"\\sin ^{2}x\\csc x\\cot x\" src=\"https://assets.example/uploads/formula_image/image/21333/gif.latex\"\u003e\u003c/p\u003e",
	"pre_text": "\u003cp\u003eFor this question, the following trigonometric identities apply:\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\csc x=\\frac{1}{\\sin x}\" src=\"https://assets.example/uploads/formula_image/image/21334/gif.latex\"\u003e,\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\sec x=\\frac{1}{\\cos x}\" src=\"https://assets.example/uploads/formula_image/image/21335/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\cot x=\\frac{1}{\\tan x}\" src=\"https://assets.example/uploads/formula_image/image/21336/gif.latex\"\u003e\u003c/p\u003e",
	"post_text": "",
	"explanation": "\u003cp\u003eTo begin a problem like this, you must first convert everything to\u00a0\u003cimg title=\"\\sin x\" src=\"https://assets.example/uploads/formula_image/image/21337/gif.latex\"\u003e and\u00a0\u003cimg title=\"\\cos x\" src=\"https://assets.example/uploads/formula_image/image/21338/gif.latex\"\u003e alone. This way, you can begin to cancel and combine to its most simplified form.\u003c/p\u003e\r\n\u003cp\u003eSince\u00a0\u003cimg title=\"\\csc x=\\frac{1}{\\sin x}\" src=\"https://assets.example/uploads/formula_image/image/21339/gif.latex\"\u003e and \u003cimg title=\"\\cot x=\\frac{\\cos x}{\\sin x}\" src=\"https://assets.example/uploads/formula_image/image/21340/gif.latex\"\u003e, we insert those identities into the equation as follows.\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\sin ^{2}x\\cdot \\frac{1}{\\sin x}\\cdot \\frac{\\cos x}{\\sin x}\" src=\"https://assets.example/uploads/formula_image/image/21341/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003eFrom here we combine the numerator and denominators of each fraction together to easily see what we can combine and cancel.\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\frac{\\sin^{2}x\\cdot \\cos x}{\\sin x\\cdot \\sin x}\" src=\"https://assets.example/uploads/formula_image/image/21342/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003eSince there is a\u00a0\u003cimg title=\"\\sin ^{2}x\" src=\"https://assets.example/uploads/formula_image/image/21343/gif.latex\"\u003e in the numerator and the denominator, we can cancel them as they divide to equal 1. All we have left is \u003cimg title=\"\\cos x\" src=\"https://assets.example/uploads/formula_image/image/21344/gif.latex\"\u003e, the answer.\u00a0\u003c/p\u003e",
	"difficulty_rating": 5,
	"answers": [{
		"id": 116418,
		"text": "\u003cp\u003e\u003cimg title=\"\\sec x\" src=\"https://assets.example/uploads/formula_image/image/5017/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 116417,
		"text": "\u003cp\u003e\u003cimg title=\"\\tan x\" src=\"https://assets.example/uploads/formula_image/image/5016/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 116415,
		"text": "\u003cp\u003e\u003cimg title=\"\\sin x\\cos x\" src=\"https://assets.example/uploads/formula_image/image/5014/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}, {
		"id": 116414,
		"text": "\u003cp\u003e\u003cimg title=\"\\cos x\" src=\"https://assets.example/uploads/formula_image/image/5013/gif.latex\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 1
	}, {
		"id": 116416,
		"text": "\u003cp\u003e\u003cimg title=\"\\sin x\" src=\"https://assets.example/uploads/formula_image/image/5015/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}]
}, {
	"id": 9141,
	"text": "\u003cp\u003eIf\u00a0\u003cimg title=\"10\" src=\"https://assets.example/uploads/formula_image/image/178957/gif.latex\"\u003e pizzas cost\u00a0\u003cimg title=\"x\" src=\"https://assets.example/uploads/formula_image/image/23016/gif.latex\"\u003e dollars and\u00a0\u003cimg title=\"6\" src=\"https://assets.example/uploads/formula_image/image/178958/gif.latex\"\u003e sodas cost\u00a0\u003cimg title=\"y\" src=\"https://assets.example/uploads/formula_image/image/23017/gif.latex\"\u003e dollars, what is the cost of\u00a0\u003cimg title=\"2\" src=\"https://assets.example/uploads/formula_image/image/178959/gif.latex\"\u003e pizzas and\u00a0\u003cimg title=\"2\" src=\"https://assets.example/uploads/formula_image/image/178960/gif.latex\"\u003e sodas in terms of\u00a0\u003cimg title=\"x\" src=\"https://assets.example/uploads/formula_image/image/23018/gif.latex\"\u003e and \u003cimg title=\"y\" src=\"https://assets.example/uploads/formula_image/image/23019/gif.latex\"\u003e?\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eIf 10 pizzas cost x dollars, then each pizza costs x/10. Similarly, each soda costs y/6. We can add the pizzas and sodas together by finding a common denominator:\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"2*\\frac{x}{10}+2*\\frac{y}{6}=\\frac{x}{5}+\\frac{y}{3}=\\frac{3x}{3*5}+\\frac{5y}{5*3}=\\frac{3x+5y}{15}\" src=\"https://assets.example/uploads/formula_image/image/178961/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u00a0\u003c/p\u003e",
	"difficulty_rating": 2,
	"answers": [{
		"id": 533022,
		"text": "\u003cp\u003e\u003cimg title=\"15xy\" src=\"https://assets.example/uploads/formula_image/image/5431/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}, {
		"id": 533021,
		"text": "\u003cp\u003e\u003cimg title=\"3x+5y\" src=\"https://assets.example/uploads/formula_image/image/5430/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}, {
		"id": 533020,
		"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/5429/gif.latex\" alt=\"\\frac{3x+5y}{15}\" align=\"absmiddle\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 1
	}, {
		"id": 533024,
		"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/5433/gif.latex\" alt=\"5x+\\frac{3y}{15}\" align=\"absmiddle\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 533023,
		"text": "\u003cp\u003e\u003cimg title=\"15x+5y\" src=\"https://assets.example/uploads/formula_image/image/5432/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}]
}, {
	"id": 9249,
	"text": "\u003cp\u003e\u003cimg src=\"https://assets.example/uploads/formula_image/image/23076/gif.latex\" alt=\"\\frac{7^{12}-7^{10}}{7^{11}-7^{9}}=\" align=\"absmiddle\"\u003e\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eFactor out 7 from the numerator: \u003cimg src=\"https://assets.example/uploads/formula_image/image/23077/gif.latex\" alt=\"\\frac{7(7^{11}-7^{9})}{7^{11}-7^{9}}\" align=\"absmiddle\"\u003e\u003c/p\u003e\r\n\u003cp\u003eThis simplifies to 7.\u003c/p\u003e",
	"difficulty_rating": 3,
	"answers": [{
		"id": 532662,
		"text": "\u003cp\u003e\u003cimg title=\"1\" src=\"https://assets.example/uploads/formula_image/image/5471/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}, {
		"id": 532664,
		"text": "\u003cp\u003e\u003cimg title=\"343\" src=\"https://assets.example/uploads/formula_image/image/5473/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 532660,
		"text": "\u003cp\u003e\u003cimg title=\"7\" src=\"https://assets.example/uploads/formula_image/image/5469/gif.latex\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 1
	}, {
		"id": 532663,
		"text": "\u003cp\u003e\u003cimg title=\"49\" src=\"https://assets.example/uploads/formula_image/image/5472/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 532661,
		"text": "\u003cp\u003e\u003cimg title=\"0\" src=\"https://assets.example/uploads/formula_image/image/5470/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}]
}, {
	"id": 76013,
	"text": "\u003cp\u003eIf \u00a0\u003cimg title=\"x =\\frac{1}{2}\" src=\"https://assets.example/uploads/formula_image/image/241499/gif.latex\"\u003e\u00a0 and \u003cimg title=\"y=\\frac{2}{3}\" src=\"https://assets.example/uploads/formula_image/image/241500/gif.latex\"\u003e, then which of the following is equal to\u00a0\u003cimg title=\"\\frac{2}{x+y}\" src=\"https://assets.example/uploads/formula_image/image/241501/gif.latex\"\u003e?\u00a0\u003c/p\u003e",
	"pre_text": "",
	"post_text": "",
	"explanation": "\u003cp\u003eIn order to solve\u00a0\u003cimg title=\"\\frac{2}{x+y}\" src=\"https://assets.example/uploads/formula_image/image/241502/gif.latex\"\u003e, first substitute the values of\u00a0\u003cimg title=\"x\" src=\"https://assets.example/uploads/formula_image/image/241503/gif.latex\"\u003e\u00a0and\u00a0\u003cimg title=\"y\" src=\"https://assets.example/uploads/formula_image/image/241504/gif.latex\"\u003e\u00a0provided in the problem:\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\frac{2}{\\frac{1}{2}+\\frac{2}{3}}\" src=\"https://assets.example/uploads/formula_image/image/241505/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003eFind the Least Common Multiple (LCM) of the fractional terms in the denominator and find the equivalent fractions with the same common denominator:\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"\\frac{2}{\\frac{1}{2}+\\frac{2}{3}}\" src=\"https://assets.example/uploads/formula_image/image/241506/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"=\\frac{2}{\\frac{3}{6}+\\frac{4}{6}}\" src=\"https://assets.example/uploads/formula_image/image/241507/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"=\\frac{2}{\\frac{7}{6}}\" src=\"https://assets.example/uploads/formula_image/image/241508/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003eFinally, in order to divide by a fraction, we must multiply by the reciprocal of the fraction:\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"=2\\times \\frac{6}{7}\" src=\"https://assets.example/uploads/formula_image/image/241509/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u003cimg title=\"=\\frac{12}{7}\" src=\"https://assets.example/uploads/formula_image/image/241510/gif.latex\"\u003e\u003c/p\u003e\r\n\u003cp\u003e\u00a0\u003c/p\u003e",
	"difficulty_rating": 2,
	"answers": [{
		"id": 802627,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{10}{3}\" src=\"https://assets.example/uploads/formula_image/image/254565/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 5
	}, {
		"id": 802626,
		"text": "\u003cp\u003e\u003cimg title=\"2 \\frac{1}{3}\" src=\"https://assets.example/uploads/formula_image/image/241490/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 4
	}, {
		"id": 802623,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{12}{7}\" src=\"https://assets.example/uploads/formula_image/image/254563/gif.latex\"\u003e\u003c/p\u003e",
		"correct": true,
		"display_order": 1
	}, {
		"id": 802625,
		"text": "\u003cp\u003e\u003cimg title=\"4\" src=\"https://assets.example/uploads/formula_image/image/241489/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 3
	}, {
		"id": 802624,
		"text": "\u003cp\u003e\u003cimg title=\"\\frac{9}{7}\" src=\"https://assets.example/uploads/formula_image/image/254564/gif.latex\"\u003e\u003c/p\u003e",
		"correct": false,
		"display_order": 2
	}]
}]
    """.trimIndent()
    }
}
