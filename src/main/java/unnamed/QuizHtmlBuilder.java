/*
 * Builds, as strings, the HTML page that shows one quiz question on Android. buildPage joins a
 * head from buildHead and a body from buildBody. The head holds a viewport tag, the base CSS, the
 * caller's scripts, a formula-rendering snippet and the caller's styles. The body stacks the
 * question, action rows, answers, correct answer and explanation. The inline scripts from
 * buildScripts find elements by the ids emitted here (answer_N, correct_answer, correct_image,
 * explanation and the *_link buttons), so ids and scripts must change together. All methods are
 * static and each call builds its own StringBuilders, so no state is shared between calls.
 */
package unnamed;

import android.content.Context;

import com.obvono.tutoringtools.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuizHtmlBuilder {
    /**
     * After DOMContentLoaded, this reads each img whose src contains "formula_image" for TeX from
     * its title, or from its alt when the title is empty or blank. It renders the formula into a
     * new span inserted right after the image, then hides the image. If rendering throws, the
     * empty catch leaves the image visible as the fallback. Images with no usable text are left
     * untouched.
     */
    private static final String KATEX_SCRIPT_HTML_SNIPPET = "<link rel=\"stylesheet\" href=\"//cdnjs.cloudflare.com/ajax/libs/KaTeX/0.5.1/katex.min.css\">\n" +
            "<script src=\"//cdnjs.cloudflare.com/ajax/libs/KaTeX/0.5.1/katex.min.js\"></script>\n" +
            "<script type=\"text/javascript\">\n" +
            "  document.addEventListener(\"DOMContentLoaded\", function(event) {\n" +
            "    var imgs=document.querySelectorAll('img[src*=\"formula_image\"]');\n" +
            "    for(var i=0;i<imgs.length;i++){\n" +
            "      var img = imgs[i];\n" +
            "      var formula = img.getAttribute(\"title\");\n" +
            "      if(!formula || (formula && formula.trim() == \"\")) {\n" +
            "        formula=img.getAttribute(\"alt\");\n" +
            "      }\n" +
            "      if(formula && formula.trim() != \"\") {\n" +
            "        try {\n" +
            "          var span=document.createElement(\"span\");\n" +
            "          katex.render(formula,span);\n" +
            "          span.setAttribute(\"class\",\"formula_image\");\n" +
            "          img.parentNode.insertBefore(span,img.nextSibling);\n" +
            "          span.style.display=\"inline\";\n" +
            "          imgs[i].style.display=\"none\";\n" +
            "        }\n" +
            "        catch(err) {}\n" +
            "      }\n" +
            "    }\n" +
            "  });\n" +
            "</script>\n"
            ;

    /**
     * Works in three stages. At onLoad it hides every formula image and inserts a hidden span
     * holding the formula in display-style inline delimiters; an image with no title or alt is
     * shown again instead. After End Typeset every formula span is made visible. On a TeX parse
     * error the failing span is removed and the image before it is shown again. The config hides
     * previews, messages and the menu.
     */
    private static final String MATHJAX_SCRIPT_HTML_SNIPPET = "<script type=\"text/x-mathjax-config\">" +
            "MathJax.Hub.Register.StartupHook(\"onLoad\",function(data){var imgs=document.querySelectorAll('img[src*=\"formula_image\"]');for(var i=0;i<imgs.length;i++){var img=imgs[i];img.style.display=\"none\";var formula=img.getAttribute(\"title\");if(!formula||(formula&&formula.trim()==\"\")){formula=img.getAttribute(\"alt\")}if(formula&&formula.trim()!=\"\"){var span=document.createElement(\"span\");span.innerHTML=\"\\\\(\\\\displaystyle \"+formula+\"\\\\)\";span.setAttribute(\"class\",\"formula_image\");img.parentNode.insertBefore(span,img.nextSibling);span.style.display=\"none\"} else {img.style.display=\"inline\";}}});" +
            "MathJax.Hub.Register.StartupHook(\"End Typeset\",function(data){var spans=document.querySelectorAll(\"span.formula_image\");for(var i=0;i<spans.length;i++){var span=spans[i];span.style.display=\"inline\"}});" +
            "MathJax.Hub.Register.MessageHook(\"TeX Jax - parse error\",function(data){var span=data[4].parentNode;var img=span.previousSibling;img.style.display=\"inline\";span.parentNode.removeChild(span)});" +
            "MathJax.Hub.Config({styles:{\".MathJax_Preview\":{display:\"none\"}},showProcessingMessages:false,messageStyle:\"none\",showMathMenu:false,showMathMenuMSIE:false});" +
            "</script>" +
            "<script type=\"text/javascript\" src=\"//cdn.mathjax.org/mathjax/latest/MathJax.js?config=default\"></script>"
            ;

    /**
     * Emits one anchor per choice inside div#answers. The 1-based position becomes both the id and
     * data-answer-index, so three choices give answer_1, answer_2 and answer_3.
     * selectAnswerByIndex in buildScripts finds choices by that id, and selectAnswer reads
     * data-is-correct ("1" or "0") to pick the #correct_image source. An empty list yields an
     * empty answers div.
     */
    public static String buildAnswers(boolean isPracticeTest,
                                      List<AnswerChoice> answers,
                                      AnswerChoice selectedAnswer) {
        StringBuilder answersListBuilder = new StringBuilder();
        StringBuilder answerBuilder = new StringBuilder();
        int answerIndex = 0;
        for (AnswerChoice answerItem : answers) {
            // Incremented before use, so the first choice is numbered 1, not 0.
            answerIndex++;
            String answerLabel = buildAnswerLabel(isPracticeTest, answerIndex, answerItem, selectedAnswer);
            Map<String, String> answerElemAttributeMap = new HashMap<>();
            answerElemAttributeMap.put("id", "answer_" + Integer.toString(answerIndex));
            answerElemAttributeMap.put("data-answer-index", Integer.toString(answerIndex));
            answerElemAttributeMap.put("data-is-correct", answerItem.isCorrect() ? "1" : "0");
            // selectAnswer uses the vt-answer class to clear a_selected from every choice before
            // marking the new one.
            answerElemAttributeMap.put("class", "vt-answer");
            HtmlTagBuilder.appendTagWithAttributes(answerBuilder, "a", answerElemAttributeMap, answerLabel);
        }
        String answers_content = answerBuilder.toString();
        HtmlTagBuilder.appendTagWithClassAndId(answersListBuilder, "div", "box answers", "answers", answers_content);
        return answersListBuilder.toString();
    }

    /**
     * Returns the choice text, prefixed with a bold number label only when ansIndex is not null.
     * "Your answer:" is added only in a practice test and only when selectedAnswer is the same
     * object as answer, since == compares references, not equals. For example, index 2 selected
     * gives "<strong>2.&nbsp;Your answer:</strong>" then three non-breaking spaces and the text;
     * unselected gives "<strong>2.</strong>" plus the spaces.
     */
    public static String buildAnswerLabel(boolean isPracticeTest, Integer ansIndex, AnswerChoice answer, AnswerChoice selectedAnswer) {
        StringBuilder answerLabelBuilder = new StringBuilder();
        if (ansIndex != null) {
            String yourAnswerHtml = isPracticeTest && selectedAnswer != null && selectedAnswer == answer ? "&nbsp;Your answer:" : "";
            String indentHtml = "&nbsp;&nbsp;&nbsp;";
            String label = String.format("<strong>%d.%s</strong>%s", ansIndex, yourAnswerHtml, indentHtml);
            answerLabelBuilder.append(label);
        }
        String answer_text = answer.getText();
        answerLabelBuilder.append(answer_text);
        return answerLabelBuilder.toString();
    }

    /**
     * Wraps the content in the div whose id correct_answer is what showAnswer() in the page script
     * slides in and scrolls to.
     */
    public static String buildCorrectAnswerBox(Context context, QuizQuestion question) {
        StringBuilder correctAnswerStringBuilder = new StringBuilder();
        String answersContent = buildCorrectAnswerContent(context, question);
        HtmlTagBuilder.appendTagWithClassAndId(correctAnswerStringBuilder,
                "div",
                "box correct_answer",
                "correct_answer",
                answersContent);
        return correctAnswerStringBuilder.toString();
    }

    /**
     * Finds the first choice flagged correct. It renders an image, a bold "Correct Answer: n"
     * label with n the 1-based position, and that choice's text.
     */
    public static String buildCorrectAnswerContent(Context context, QuizQuestion question) {
        StringBuilder answerContentBuilder = new StringBuilder();
        List<AnswerChoice> answers = question.getAnswers();
        // The loop stops at the first correct choice; when none is correct it runs to the end,
        // leaving index equal to the list size.
        int index = 0;
        for (AnswerChoice answer: answers) {
            if (answer.isCorrect()) {
                break;
            }
            index++;
        }
        // no correct answer found: fall back to the first one
        if (index == answers.size()) {
            index = 0;
        }
        // Loaded as an image data URL; a null result leaves src empty rather than the text "null".
        String results_correct = DateFormatter2.loadImageDataUrl(context, "results_correct.png");
        Map<String, String> correctAnswerImgAttributeMap = new HashMap<>();
        correctAnswerImgAttributeMap.put("class","correct");
        // The page's selectAnswer script swaps the src of correct_image between correctImage and
        // inCorrectImage.
        correctAnswerImgAttributeMap.put("id", "correct_image");
        correctAnswerImgAttributeMap.put("src", results_correct != null ? results_correct : "");
        HtmlTagBuilder.appendTagWithAttributes(answerContentBuilder, "img", correctAnswerImgAttributeMap, null);
        // With the third choice correct, index is 2 and the label reads "Correct Answer:&nbsp;3".
        // With an empty list, index falls back to 0 and the label still reads 1.
        String answerLabel = "Correct Answer:&nbsp;" + Integer.toString(index+1);
        HtmlTagBuilder.appendTag(answerContentBuilder, "strong", answerLabel);
        // After the fallback, index is in range whenever there are choices. So this fails only for
        // an empty list (index 0, size 0): the error is logged and no answer text is appended.
        if (index >= 0 && index < answers.size()) {
            String answerText = answers.get(index).getText();
            answerContentBuilder.append(answerText);
        } else {
            Logger2.e("Invalid answer collection index: %s", Integer.toString(index));
        }
        return answerContentBuilder.toString();
    }


    /**
     * Formats the practice-test CSS string resource with six theme colors in this order: answer
     * background, answer border, orange, red, green, selected background. That order must match
     * the placeholders in the resource. The result is one style element of type text/css.
     */
    public static String buildThemeStyle(Context context) {
        StringBuilder stylesBuilder = new StringBuilder();
        final String ANSWER_BACKGROUND_COLOR = StringResources.getColorString(context, R.color.HtmlAnswerBackgroundSession);
        final String ANSWER_BORDER_COLOR = StringResources.getColorString(context, R.color.HtmlAnswerBorderSession);
        final String ORANGE = StringResources.getColorString(context, R.color.ThemeOrange);
        final String RED = StringResources.getColorString(context, R.color.ThemeRed);
        final String GREEN = StringResources.getColorString(context, R.color.ThemeGreen);
        final String ANSWER_SELECTED_COLOR = StringResources.getColorString(context, R.color.HtmlAnswerSelectedBackground);
        {
            String practiceTestStyle = String.format(context.getString(R.string.testview_practice_css_tutor),
                    ANSWER_BACKGROUND_COLOR, ANSWER_BORDER_COLOR,
                    ORANGE, RED, GREEN, ANSWER_SELECTED_COLOR);
            // LinkedHashMap keeps the attributes in insertion order.
            Map<String, String> practiceTestStyleAttributesMap = new LinkedHashMap<>();
            practiceTestStyleAttributesMap.put("type", "text/css");
            HtmlTagBuilder.appendTagWithAttributes(stylesBuilder,"style", practiceTestStyleAttributesMap, practiceTestStyle);
        }
        return stylesBuilder.toString();
    }

    /**
     * Emits jQuery, the Font Awesome stylesheet and one inline script. The four show/hide texts
     * are spliced into JavaScript string literals so each reveal label can be rewritten on click.
     * Handlers bind to the link ids from buildActionRows. Each handler reports its new state to a
     * global Android object, and pageLoaded is called once the document is ready.
     */
    public static String buildScripts(QuestionActionRows configuration) {
        String showExplanationText = configuration.getShowExplanationText();
        String hideExplanationText = configuration.getHideExplanationText();
        String showAnswerText = configuration.getShowAnswerText();
        String hideAnswerText = configuration.getHideAnswerText();
        StringBuilder scriptsBuilder = new StringBuilder();
        final String JQUERY_SCRIPT_SRC = "https://code.jquery.com/jquery-2.1.4.min.js";
        // jQuery must come first because the inline script calls $ as soon as it is parsed.
        HtmlTagBuilder.appendScript(scriptsBuilder, JQUERY_SCRIPT_SRC);
        final String FONT_AWESOME_CSS = "https://maxcdn.bootstrapcdn.com/font-awesome/4.1.0/css/font-awesome.min.css";
        HtmlTagBuilder.appendStylesheet(scriptsBuilder, FONT_AWESOME_CSS);
        // The add/remove handler swaps the minus/plus classes and icons by the stored isAdd value,
        // flips it between "1" and "0", and reports the new value as a boolean.
        // toggleShowHideButton flips the reveal links: "1" becomes "0" with problem_question_show,
        // and anything else becomes "1" with problem_question_hide. showAnswer and showExplanation
        // slide in their box and scroll to it.
        scriptsBuilder.append("<script text=\"type/javascript\">\n" +
                "$(function() {\n" +
                "  $('#add_remove_question_link').on('click', function() {\n" +
                "        var icon = $('#add_remove_question_icon');\n" +
                "        icon.removeClass('fa-minus-circle');\n" +
                "        icon.removeClass('fa-plus-circle');\n" +
                "        $(this).removeClass('problem_question_remove');\n" +
                "        $(this).removeClass('problem_question_add');\n" +
                "        var isAdd = $(this).data(\"isAdd\");\n" +
                "        if (isAdd == \"1\") {\n" +
                "          isAdd = \"0\";\n" +
                "          $(this).addClass('problem_question_remove');\n" +
                "          icon.addClass('fa-minus-circle');\n" +
                "        } else {\n" +
                "          isAdd = \"1\";\n" +
                "          $(this).addClass('problem_question_add');\n" +
                "          icon.addClass('fa-plus-circle');\n" +
                "        }\n" +
                "        $(this).data(\"isAdd\", isAdd);\n" +
                "        console.log(\"add remove link clicked! state:\" + isAdd);\n" +
                "        Android.addRemoveToggled(isAdd == \"1\");\n" +
                "        return true;\n" +
                "  });\n" +
                "  $('#show_hide_explanation_link').on('click', function() {\n" +
                "      var isCurrentPrincipalActive = toggleShowHideButton($(this))\n" +
                "      if (isCurrentPrincipalActive == \"1\") {\n" +
                "        $('#reveal_explanation_text').html(\"" + showExplanationText + "\");\n" +
                "      } else {\n" +
                "        $('#reveal_explanation_text').html(\"" + hideExplanationText + "\");\n" +
                "      }\n" +
                "      console.log(\"show explanation active:\" + isCurrentPrincipalActive);\n" +
                "      Android.tutorRevealExplanationToggled(isCurrentPrincipalActive == \"1\");\n" +
                "      return true;\n" +
                "  });\n" +
                "\n" +
                "  $('#show_hide_answer_link').on('click', function() {\n" +
                "      var isCurrentPrincipalActive = toggleShowHideButton($(this))\n" +
                "      if (isCurrentPrincipalActive == \"1\") {\n" +
                "        $('#reveal_answer_text').html(\"" + showAnswerText + "\");\n" +
                "      } else {\n" +
                "        $('#reveal_answer_text').html(\"" + hideAnswerText + "\");\n" +
                "      }\n" +
                "      console.log(\"show answer active:\" + isCurrentPrincipalActive);\n" +
                "      Android.tutorRevealAnswerToggled(isCurrentPrincipalActive == \"1\");\n" +
                "      return true;\n" +
                "  });\n" +
                "\n" +
                "  $('#show_hide_question_link').on('click', function() {\n" +
                "      var isCurrentPrincipalActive = toggleShowHideButton($(this))\n" +
                "      console.log(\"show question clicked now active:\" + isCurrentPrincipalActive);\n" +
                "      Android.tutorRevealQuestionToggled(isCurrentPrincipalActive == \"1\");\n" +
                "      return true;\n" +
                "  });\n" +
                "});\n" +
                "\n" +
                "function toggleShowHideButton(elem) {\n" +
                "    elem.removeClass('problem_question_show');\n" +
                "    elem.removeClass('problem_question_hide');\n" +
                "    var isCurrentPrincipalActive = elem.data(\"isCurrentPrincipalActive\");\n" +
                "    if (isCurrentPrincipalActive == \"1\") {\n" +
                "      isCurrentPrincipalActive = \"0\";\n" +
                "      elem.addClass('problem_question_show');\n" +
                "    } else {\n" +
                "      isCurrentPrincipalActive = \"1\";\n" +
                "      elem.addClass('problem_question_hide');\n" +
                "    }\n" +
                "    elem.data(\"isCurrentPrincipalActive\", isCurrentPrincipalActive);\n" +
                "    return isCurrentPrincipalActive;\n" +
                "}\n" +
                "\n" +
                "function showAnswer() {\n" +
                "  $('#correct_answer').show(\"slow\", function() {\n" +
                "        console.log(\"answer scroll offset:\"+$(\"#correct_answer\").offset().top);\n" +
                "        console.log(\"answer scroll position:\"+$(\"#correct_answer\").position().top);\n" +
                "        $(document).scrollTop($(\"#correct_answer\").position().top);\n" +
                "  });\n" +
                "\n" +
                "\n" +
                "};\n" +
                "\n" +
                "function showExplanation() {\n" +
                "  $('#explanation').show(\"slow\", function() {\n" +
                "        $(document).scrollTop($(\"#explanation\").position().top);\n" +
                "  });\n" +
                "};\n");

        // selectAnswerByIndex maps N to #answer_N, matching buildAnswers. selectAnswer clears
        // a_selected from every .vt-answer in #answers and marks the chosen one. It then sets
        // #correct_image to the correctImage or inCorrectImage global, going by data-is-correct.
        scriptsBuilder.append("function selectAnswerByIndex(index) {\n" +
                "  var answerElem = $(\"#answer_\"+index);\n" +
                "  selectAnswer(answerElem);\n" +
                "}\n" +
                "\n" +
                "function selectAnswer(answer_id_value) {\n" +
                "  var answerElem = $(answer_id_value);\n" +
                "  if (answerElem) {\n" +
                "    // remonve any selected class\n" +
                "    $('.vt-answer', '#answers').removeClass('a_selected');\n" +
                "    answerElem.addClass('a_selected');\n" +
                "    var index = answerElem.data(\"answerIndex\");\n" +
                "    var correct = answerElem.data(\"isCorrect\");\n" +
                "    if (correct == \"1\") {\n" +
                "      document.getElementById(\"correct_image\").src=correctImage\n" +
                "    } else {\n" +
                "      document.getElementById(\"correct_image\").src=inCorrectImage\n" +
                "    }\n" +
                "  }\n" +
                "}\n");

        // Closes the script element opened by the first inline chunk, so the three appends form
        // one script and must stay in this order.
        scriptsBuilder.append("$( document ).ready(function() {\n" +
                "  Android.pageLoaded();\n" +
                "});\n" +
                "</script>\n");

        return scriptsBuilder.toString();
    }

    /**
     * Builds div#explanation with a named anchor, optional answer rows, then the explanation text.
     * A correct choice is recorded only when a selected answer is given, so a null selection
     * leaves only the explanation. With a selection, a row with the incorrect image and the
     * selected text comes first when its getIndex differs from the correct choice's. A row with
     * the correct image and text follows. If no choice is flagged correct, no answer rows appear.
     */
    public static String buildExplanation(Context context, QuizQuestion question, AnswerChoice selected_answer) {
        StringBuilder explanationHtmlBuilder = new StringBuilder();
        explanationHtmlBuilder.append("<div");
        final String explanation_div_id_attr = " id=\"explanation\"";
        explanationHtmlBuilder.append(explanation_div_id_attr);
        final String explanation_box_class_attr = " class=\"box explanation\"";
        explanationHtmlBuilder.append(explanation_box_class_attr);
        explanationHtmlBuilder.append(">");

        final String EXPLANATION_ANCHOR_NAME = "explanation-anchor";
        // The named anchor lets a fragment link jump straight to this box.
        explanationHtmlBuilder.append(String.format("<a name=\"%s\" />", EXPLANATION_ANCHOR_NAME));

        AnswerChoice correctAnswer = null;
        for (AnswerChoice answer : question.getAnswers()) {
            // The picked answer and the correct one are shown only once an answer is picked.
            if (selected_answer != null && answer.isCorrect()) {
                correctAnswer = answer;
                break;
            }
        }
        if (correctAnswer != null) {
            if (selected_answer != null && selected_answer.getIndex() != correctAnswer.getIndex()) {
                String results_incorrect = DateFormatter2.getAssetImageTag(context, "results_incorrect.png", "id=\"correct_image\" class=\"correct\"");
                explanationHtmlBuilder.append(String.format("<div>%s" + "<strong>Your Answer:</strong> %s</div>", results_incorrect, selected_answer.getText()));
            }
            String results_correct = DateFormatter2.getAssetImageTag(context, "results_correct.png", "id=\"correct_image\" class=\"correct\"");
            String correctAnswerHtml = String.format("<div>%s" + "<strong>Correct Answer:</strong> %s</div>", results_correct, correctAnswer.getText());
            explanationHtmlBuilder.append(correctAnswerHtml);
        }
        final String explanationText = question.getExplanation();
        // The explanation text is inserted as markup, so any HTML it contains is rendered.
        String explanationHtml = String.format("<div><strong>Explanation:</strong> %s</div>", explanationText);
        explanationHtmlBuilder.append(explanationHtml);
        explanationHtmlBuilder.append("</div>");
        return explanationHtmlBuilder.toString();
    }

    /**
     * Builds the head in a fixed order. First comes a viewport tag fixing the scale at 1.0 with
     * zoom disabled. Then a style element from the base CSS resource, formatted with six resource
     * values in the listed order. Then the caller's scripts, the formula snippet and the caller's
     * styles; null scripts or styles are skipped. Caller styles follow the base CSS, so their
     * rules of equal specificity win.
     */
    public static String buildHead(Context context, final int resourceIdLinkColor,
                                   final int resourceIdSelectedBackgroundColor,
                                   final int resourceIdSelectedColor,
                                   final int resourceIdTextColor,
                                   final int resourceIdNavButtonColor,
                                   final int resourceIdBase,
                                   final String scripts,
                                   final String styles) {
        StringBuilder headBuilder = new StringBuilder();
        // LinkedHashMap keeps name before content in iteration order.
        Map<String, String> metaPropertyMap = new LinkedHashMap<>();
        metaPropertyMap.put("name", "viewport");
        final String META_VIEWPORT_CONTENT = "width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0";
        metaPropertyMap.put("content", META_VIEWPORT_CONTENT);
        HtmlTagBuilder.appendTagWithAttributes(headBuilder, "meta", metaPropertyMap, null);

        final String LINK_COLOR = StringResources.getColorString(context, resourceIdLinkColor);
        final String ANSWER_SELECTED_BACKGROUND_COLOR = StringResources.getColorString(context, resourceIdSelectedBackgroundColor);
        final String ANSWER_SELECTED_COLOR = StringResources.getColorString(context, resourceIdSelectedColor);
        final String ANSWER_TEXT_COLOR = StringResources.getColorString(context, resourceIdTextColor);
        final String ANSWER_NAV_BUTTON_COLOR = StringResources.getColorString(context, resourceIdNavButtonColor);
        final String BASE_FONT_STYLE = StringResources.getColorString(context, resourceIdBase);
        {
            String quizAreaStyle = String.format(context.getString(R.string.textview_base_css),
                    LINK_COLOR,
                    ANSWER_SELECTED_BACKGROUND_COLOR,
                    ANSWER_SELECTED_COLOR,
                    ANSWER_TEXT_COLOR,
                    ANSWER_NAV_BUTTON_COLOR,
                    BASE_FONT_STYLE);
            Map<String, String> pageTestStyleAttributesMap = new LinkedHashMap<>();
            pageTestStyleAttributesMap.put("type", "text/css");
            HtmlTagBuilder.appendTagWithAttributes(headBuilder, "style", pageTestStyleAttributesMap, quizAreaStyle);
        }
        if (scripts != null) {
            headBuilder.append(scripts);
        }
        // Passing false selects the KaTeX snippet, so formula images on this page are rendered by
        // KaTeX.
        headBuilder.append(getFormulaScript(false));
        if (styles != null) {
            headBuilder.append(styles);
        }

        return headBuilder.toString();
    }

    /**
     * Assembles div.main in this order: question box, action rows, answer list, correct-answer
     * box, explanation box. Action rows appear only if the question has them. The last two appear
     * only when the question marks them visible. Each added section gets a line break. The value
     * from getCorrectAnswer is passed as the selected answer to both the answer labels and the
     * explanation.
     */
    public static String buildBody(Context context, boolean isPracticeTest, QuizQuestion question) {
        StringBuilder bodyBuilder = new StringBuilder();
        StringBuilder body_content_builder = new StringBuilder();
        AnswerChoice selected_answer = question.getCorrectAnswer();
        String questionDiv = buildQuestion(question);
        body_content_builder.append(questionDiv);
        QuestionActionRows action_rows = question.getActionRows();
        if (action_rows != null) {
            // buildActionRows reads the action rows again itself; this null check also decides
            // whether the trailing line break is added.
            String action_rows_html = buildActionRows(question);
            body_content_builder.append(action_rows_html);
            body_content_builder.append("<br />");
        }
        String answersDiv = buildAnswers(isPracticeTest, question.getAnswers(), selected_answer);
        body_content_builder.append(answersDiv);

        if (question.isCorrectAnswerVisible()) {
            body_content_builder.append("<br />");
            String correctAnswerDiv = buildCorrectAnswerBox(context, question);
            body_content_builder.append(correctAnswerDiv);
        }
        if (question.isExplanationVisible()) {
            body_content_builder.append("<br />");
            String explanationDiv = buildExplanation(context, question, selected_answer);
            body_content_builder.append(explanationDiv);
        }

        String body_content_html = body_content_builder.toString();
        HtmlTagBuilder.appendTagWithClass(bodyBuilder, "div", "main", body_content_html);
        return bodyBuilder.toString();
    }

    /**
     * Joins section, question and footer text into one div "box question". A null section or
     * footer adds nothing, but a null question text would show as "null" through string
     * concatenation.
     */
    public static String buildQuestion(QuizQuestion question) {
        StringBuilder questionBodyBuilder = new StringBuilder();
        String question_section_text = question.getSectionText();
        String question_text = question.getQuestionText();
        String question_footer_text = question.getFooterText();
        String question_body_content = (question_section_text != null ? question_section_text : "") +
                question_text + (question_footer_text != null ? question_footer_text : "");
        HtmlTagBuilder.appendTagWithClass(questionBodyBuilder, "div", "box question", question_body_content);
        return questionBodyBuilder.toString();
    }

    /**
     * Returns the action-row box, or an empty string when the question has no action rows. Reveal
     * mode emits an answer row then an explanation row, each a bold label (reveal_answer_text or
     * reveal_explanation_text) followed by an eye-icon link. Otherwise one row holds the
     * add/remove link, a difficulty label and, when enabled, the show/hide question link.
     */
    public static String buildActionRows(QuizQuestion question) {
        StringBuilder quizActionsBoxBuilder = new StringBuilder();
        QuestionActionRows action_rows = question.getActionRows();
        if (action_rows != null) {
            String action_rows_html = null;
            if (action_rows.isRevealMode()) {
                StringBuilder answerTextBuilder = new StringBuilder();
                StringBuilder explanationTextBuilder = new StringBuilder();
                Map<String, String> revealButtonElemAttributeMap = new HashMap<>();
                revealButtonElemAttributeMap.put("id", "show_hide_answer_link");
                revealButtonElemAttributeMap.put("data-is-active", action_rows.isAnswerRevealed() ? "1" : "0");
                // A revealed answer gives data-is-active "1" and classes problem_question_hide
                // disable_link; an unrevealed one gives "0" and problem_question_show. The
                // explanation and question buttons follow the same rule.
                revealButtonElemAttributeMap.put("class", "problem_question_common" + (!action_rows.isAnswerRevealed() ? " problem_question_show" : " problem_question_hide disable_link"));
                final String EYE_ICON_HTML = "<i class=\"fa fa-eye\" style=\"color: white;\"></i>";
                HtmlTagBuilder.appendTagWithAttributes(answerTextBuilder, "a", revealButtonElemAttributeMap, EYE_ICON_HTML);
                String answerButtonHtml = answerTextBuilder.toString();
                // The show text is used when revealed and the hide text otherwise, matching the
                // script, which writes the show text when the state turns to "1".
                String answerButtonText = action_rows.isAnswerRevealed() ? action_rows.getShowAnswerText() : action_rows.getHideAnswerText();
                String revealAnswerText = String.format("<strong id=\"reveal_answer_text\">%s</strong>", answerButtonText);
                String revealAnswerHtml = String.format("<div>%s</div>", revealAnswerText + answerButtonHtml);

                // Cleared before reuse, so the explanation button starts from an empty attribute
                // set.
                revealButtonElemAttributeMap.clear();
                revealButtonElemAttributeMap.put("id", "show_hide_explanation_link");
                revealButtonElemAttributeMap.put("data-is-active", action_rows.isExplanationRevealed() ? "1" : "0");
                revealButtonElemAttributeMap.put("class", "problem_question_common" + (action_rows.isExplanationRevealed() ? " problem_question_hide disable_link" : " problem_question_show"));
                HtmlTagBuilder.appendTagWithAttributes(explanationTextBuilder, "a", revealButtonElemAttributeMap, EYE_ICON_HTML);
                String explanationButtonHtml = explanationTextBuilder.toString();
                String explanationButtonText = action_rows.isExplanationRevealed() ? action_rows.getShowExplanationText() : action_rows.getHideExplanationText();
                String revealExplanationText = String.format("<strong id=\"reveal_explanation_text\">%s</strong>", explanationButtonText);
                String revealExplanationHtml = String.format("<div>%s</div>", revealExplanationText + explanationButtonHtml);

                action_rows_html = revealAnswerHtml +
                        revealExplanationHtml;
            } else {
                StringBuilder addRemoveBuilder = new StringBuilder();
                Map<String, String> addRemoveButtonElemAttributeMap = new HashMap<>();

                addRemoveButtonElemAttributeMap.put("id", "add_remove_question_link");
                // data-is-add is "0" when the question is already added and "1" when not; the
                // script reads it as isAdd and flips it on every click.
                addRemoveButtonElemAttributeMap.put("data-is-add", action_rows.isQuestionAdded() ? "0" : "1");
                addRemoveButtonElemAttributeMap.put("class", "problem_question_common" + (action_rows.isQuestionAdded() ? " problem_question_remove" : " problem_question_add"));
                // The script switches this icon, found by id add_remove_question_icon, between
                // fa-minus-circle and fa-plus-circle.
                String icon_style = "<i id=\"add_remove_question_icon\" class=\"fa fa-" + (action_rows.isQuestionAdded() ? "minus" : "plus") + "-circle\" style=\"color: white;\"></i>";
                HtmlTagBuilder.appendTagWithAttributes(addRemoveBuilder, "a", addRemoveButtonElemAttributeMap, icon_style);

                // The difficulty is formatted through %s, so any value shows in its string form
                // and a null shows as "null".
                String difficultyHtml = String.format("&nbsp;&nbsp;&nbsp;<strong>Difficulty: %s</strong>", question.getDifficulty());

                StringBuilder showHideButtonBuilder = new StringBuilder();
                // When the show/hide question button is disabled, its builder stays empty and that
                // part of the row adds nothing.
                if (action_rows.isShowHideQuestionEnabled()) {
                    Map<String, String> showHideButtonElemAttributeMap = new HashMap<>();

                    // show/hide question
                    showHideButtonElemAttributeMap.put("id", "show_hide_question_link");
                    showHideButtonElemAttributeMap.put("data-is-active", action_rows.isQuestionRevealed() ? "1" : "0");
                    showHideButtonElemAttributeMap.put("class", "problem_question_common" + (action_rows.isQuestionRevealed() ? " problem_question_hide disable_link" : " problem_question_show"));
                    final String revealQuestionEl = "<i class=\"fa fa-eye\" style=\"color: white;\"></i>";
                    HtmlTagBuilder.appendTagWithAttributes(showHideButtonBuilder, "a", showHideButtonElemAttributeMap, revealQuestionEl);
                }

                action_rows_html = HtmlTagBuilder.wrapTag("div",
                        addRemoveBuilder.toString() + difficultyHtml +
                                showHideButtonBuilder.toString());

            }
            // Both modes end up in the same "box tutor_action_rows" wrapper.
            HtmlTagBuilder.appendTagWithClass(quizActionsBoxBuilder, "div", "box tutor_action_rows", action_rows_html);
        }
        return quizActionsBoxBuilder.toString();
    }

    /**
     * Returns the MathJax snippet when true and the KaTeX snippet when false; both rewrite img
     * elements whose src contains formula_image.
     */
    public static String getFormulaScript(boolean useMathJax) {
        if (useMathJax) {
            return MATHJAX_SCRIPT_HTML_SNIPPET;
        } else {
            return KATEX_SCRIPT_HTML_SNIPPET;
        }
    }

    /**
     * Produces the full document: buildHead's output wrapped in head, buildBody's output wrapped
     * in body, both inside an html tag. isTutor is passed as buildBody's isPracticeTest flag, so
     * it decides whether the "Your answer:" marker can appear.
     */
    public static String buildPage(Context context,
                                   QuizQuestion question,
                                   final int resourceIdLinkColor,
                                   final int resourceIdSelectedBackgroundColor,
                                   final int resourceIdSelectedColor,
                                   final int resourceIdTextColor,
                                   final int resourceIdNavButtonColor,
                                   final int resourceIdBase,
                                   boolean isTutor,
                                   String scripts,
                                   String styles) {

        String headContent = buildHead(context,
                resourceIdLinkColor,
                resourceIdSelectedBackgroundColor,
                resourceIdSelectedColor,
                resourceIdTextColor,
                resourceIdNavButtonColor,
                resourceIdBase,
                scripts,
                styles);
        String head = HtmlTagBuilder.wrapTag("head", headContent);
        String body_content = buildBody(context, isTutor, question);
        String body = HtmlTagBuilder.wrapTag("body", body_content);
        StringBuilder htmlDocumentBuilder = new StringBuilder();
        HtmlTagBuilder.appendTag(htmlDocumentBuilder, "html", head + body);
        return htmlDocumentBuilder.toString();
    }
}
