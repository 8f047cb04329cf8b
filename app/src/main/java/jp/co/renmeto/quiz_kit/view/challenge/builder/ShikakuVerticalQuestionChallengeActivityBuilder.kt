/*
 * Shikaku builder whose question content uses the vertical HTML multiple-choice view with the
 * standard HTML MC content layout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.HTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

open class ShikakuVerticalQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {

    /**
     * Passes the inherited isDescriptionViewRenderQuestionIndex, which
     * ShikakuQuestionChallengeActivityBuilder sets to true unless a subclass overrides it.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        HTMLMCQuestionContentViewHolder.createVertical(
            challengeActivity,
            R.layout.qk_challenge_html_mc_question_content,
            isDescriptionViewRenderQuestionIndex
        )

}
