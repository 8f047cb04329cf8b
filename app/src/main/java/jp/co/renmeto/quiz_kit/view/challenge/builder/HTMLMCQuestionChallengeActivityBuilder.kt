package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import quiz.challenge.base.QuestionContentView

/**
 * Questions written in HTML, as in exams: the question and its numbered choices in a web view, number buttons to
 * answer with, and the answer and its explanation in a web view of the builder's kind.
 */
open class HTMLMCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    /**
     * True puts "問N" at the top of the question's page.
     */
    open val isDescriptionViewRenderQuestionIndex: Boolean = false

    /**
     * Never null, so the answer and its explanation are always shown in a web view, not as text.
     */
    override fun provideAnswerHTMLQuestionWebView(context: Context): HTMLQuestionWebView = HTMLQuestionWebView(context)

    /**
     * isDescriptionViewRenderQuestionIndex is read at each build, so a subclass that overrides it
     * changes this holder.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        HTMLMCQuestionContentViewHolder(
            challengeActivity,
            R.layout.qk_challenge_html_mc_question_content,
            isDescriptionViewRenderQuestionIndex,
            false
        )
}
