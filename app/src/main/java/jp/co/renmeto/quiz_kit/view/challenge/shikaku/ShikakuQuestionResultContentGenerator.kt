package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import android.text.TextUtils
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator

/**
 * As in exams: the right choice with its number, such as "正解 ② 45分", and its explanation, read after every
 * answer.
 */
open class ShikakuQuestionResultContentGenerator : QuestionResultContentGenerator {
    override fun hasEffect(): Boolean = true

    override fun resultHTML(challenge: Challenge, userAnswer: UserAnswer): String =
        "<p><b>正解</b>　${answerHTML(userAnswer.question)}</p>" +
            QuestionResultContentGenerator.explanationHTML(userAnswer.question)

    /**
     * Always by hand, even for a right answer, so the explanation can be read.
     */
    override fun isManualNext(userAnswer: UserAnswer): Boolean = true

    /**
     * The right choice with its number.
     */
    protected open fun answerHTML(question: Question): String {
        // Zero-based index, and the first match wins when choices repeat. It is -1 when the answer
        // matches no choice exactly, and then no mark is shown.
        val number = question.choices.indexOf(question.answer)
        val mark = if (number >= 0) HTMLMCQuestionContentViewHolder.circledNumber(number) + " " else ""
        return mark + answerText(question)
    }

    protected open fun answerText(question: Question): String = TextUtils.htmlEncode(question.answer)
}
