/*
 * Shikaku variant that builds its question, answer and result views with MathJax-backed classes
 * and keeps the inherited question-index flag.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import mathjax.MathJaxAnswerWebViewFactory

import android.content.Context

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuMathJaxQuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class ShikakuMathJaxQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {

    /**
     * Passes the inherited isDescriptionViewRenderQuestionIndex, which
     * ShikakuQuestionChallengeActivityBuilder sets to true, together with the MathJax-specific
     * content layout.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        HTMLMCQuestionContentViewHolder.createMathJax(
            challengeActivity,
            R.layout.qk_challenge_html_mc_math_jax_question_content,
            isDescriptionViewRenderQuestionIndex
        )

    /**
     * The answer web view is built by MathJaxAnswerWebViewFactory from the given context,
     * replacing the inherited default.
     */
    override fun provideAnswerHTMLQuestionWebView(context: Context): HTMLQuestionWebView =
        MathJaxAnswerWebViewFactory.create(context)

    /**
     * Replaces the Shikaku result generator with its MathJax counterpart, creating a new instance
     * on each call.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        ShikakuMathJaxQuestionResultContentGenerator()

}
