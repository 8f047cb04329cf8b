package jp.co.renmeto.quiz_kit.view.challenge.question_result

import android.text.TextUtils
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * What the result of an answer shows, and how: with an effect (a big ○ or ×) or not, the effect in the middle or
 * swapped to the top, and whether the player reads it and goes on by hand.
 */
interface QuestionResultContentGenerator {
    fun hasEffect(): Boolean

    fun isEffectSwapped(): Boolean = false

    /**
     * The result as HTML: the right answer, and what explains it.
     */
    fun resultHTML(challenge: Challenge, userAnswer: UserAnswer): String

    /**
     * True when the player reads the result and goes on with the next button; a wrong answer by default.
     */
    fun isManualNext(userAnswer: UserAnswer): Boolean = userAnswer.answerKind != AnswerKind.MARU

    companion object {
        /**
         * The answer is HTML-escaped, so "<" or "&" in it show as text rather than markup.
         */
        fun answerHTML(question: Question): String = "<p><b>正解</b>　${TextUtils.htmlEncode(question.answer)}</p>"

        /**
         * The question's explanation, or nothing when it has none.
         */
        fun explanationHTML(question: Question): String = question.answerExplanation.takeIf { it.isNotBlank() }
            ?.let { "<p><b>解説</b>　${TextUtils.htmlEncode(it).replace("\n", "<br>")}</p>" } ?: ""
    }
}
