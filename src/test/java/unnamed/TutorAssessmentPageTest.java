/*
 * Builds one quiz question's HTML page with QuizHtmlBuilder and checks its markup, and it checks
 * the answer that TestProgress hands in. The first test commits a pick on a test question, then
 * checks the numbering, the single "Your answer:" marker, the absence of the solution, and the
 * results list. The second test builds a practice question from VtopProblemQuestion data with a
 * wrong pick and checks that its explanation shows both the pick and the correct answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obvono.common.data.ProblemQuestion;
import com.obvono.common.data.ProblemQuestionAnswer;
import com.obvono.common.data.ProblemRespondentAnswer;
import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopProblemQuestionAnswer;
import com.obvono.tutoringtools.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * G14: the page an assessment question is shown in (the HTML its WebView gets), and the answer the
 * test hands in for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorAssessmentPageTest {

    /**
     * Builds one answer with its id, its text and whether it is correct.
     */
    private static ProblemQuestionAnswer answer(long id, String text, boolean correct) {
        ProblemQuestionAnswer answer = new ProblemQuestionAnswer();
        answer.setProblemQuestionAnswerId(id);
        answer.setAnswer(text);
        answer.setCorrectAnswer(correct);
        return answer;
    }

    @Test
    public void questionPageNumbersTheAnswersMarksThePickedOneAndHidesTheSolution() {
        Context context = RuntimeEnvironment.getApplication();
        ProblemQuestion question = new ProblemQuestion();
        question.setProblemQuestionId(77);
        question.setQuestion("What is 6 x 7?");
        question.setExplanation("Six sevens make forty-two.");
        question.setProblemQuestionAnswers(Arrays.asList(answer(701, "36", false), answer(702, "42", true)));
        QuizQuestionWrapper wrapped = new QuizQuestionWrapper(question);
        TestProgress progress = new TestProgress(Collections.singletonList(wrapped));

        // Index 2 selects the second answer, 702 ("42"), as the results below confirm, so the
        // index counts from 1.
        progress.getCurrent().selectAnswer(2);
        progress.getCurrent().commit(progress.getCurrent().getQuestion());
        // The colour ids become CSS in the page, and the last argument is a script that is put
        // into the page.
        String page = QuizHtmlBuilder.buildPage(context, wrapped, R.color.HtmlBodyText, R.color.HtmlAnswerBackground,
                R.color.HtmlAnswerText, R.color.HtmlAnswerSelectedBackground, R.color.HtmlAnswerSelectedText,
                R.color.HtmlAnswerBorder, true, null, "<script>Android.pageLoaded();</script>");

        assertTrue(page.contains("What is 6 x 7?"));
        assertTrue("the link colour as CSS", page.contains("a { color: #212121; }"));
        assertTrue(page.contains("data-answer-index=\"1\"") && page.contains("data-answer-index=\"2\""));
        // A limit of -1 keeps trailing empty pieces, so the marker is counted exactly once even at
        // the end.
        assertEquals(1, page.split("Your answer:", -1).length - 1);
        // The marker must come after the second answer, which is the one that was picked.
        assertTrue(page.indexOf("Your answer:") > page.indexOf("data-answer-index=\"2\""));
        assertFalse("no solution in a test", page.contains("correct_answer") || page.contains("Six sevens"));
        assertTrue(page.contains("Android.pageLoaded()"));

        List<ProblemRespondentAnswer> results = progress.getResults();
        assertEquals(1, results.size());
        // The results pair question 77 with the committed answer id 702.
        assertEquals(77, results.get(0).getProblemQuestionId());
        assertEquals(702, results.get(0).getProblemQuestionAnswerId());
        assertFalse(progress.isResultsHidden());
    }

    @Test
    public void practicePageExplanationShowsTheWrongPickBesideTheCorrectAnswer() {
        VtopProblemQuestion question = new VtopProblemQuestion();
        question.setText("What is 6 x 7?");
        question.setExplanation("Six sevens make forty-two.");
        VtopProblemQuestionAnswer wrong = new VtopProblemQuestionAnswer();
        wrong.setText("36");
        VtopProblemQuestionAnswer right = new VtopProblemQuestionAnswer();
        right.setText("42");
        right.setCorrect(true);
        question.setVtopProblemQuestionAnswers(Arrays.asList(wrong, right));
        QuizQuestionData data = new QuizQuestionData(question, null);
        // The first answer, "36", is the wrong one.
        data.setSelectedAnswer(data.getAnswers().get(0));
        String page = QuizHtmlBuilder.buildPage(RuntimeEnvironment.getApplication(), data, R.color.HtmlBodyText, R.color.HtmlAnswerBackground,
                R.color.HtmlAnswerText, R.color.HtmlAnswerSelectedBackground, R.color.HtmlAnswerSelectedText,
                R.color.HtmlAnswerBorder, true, null, null);

        // The explanation must show both labelled lines, the pick "36" and the correct "42".
        assertTrue(page, page.contains("Your Answer:</strong> 36") && page.contains("Correct Answer:</strong> 42"));
    }
}
