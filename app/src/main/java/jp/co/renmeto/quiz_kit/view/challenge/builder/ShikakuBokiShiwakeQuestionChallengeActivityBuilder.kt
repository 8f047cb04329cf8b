/*
 * Configures the shiwake bookkeeping challenge on top of the HTML multiple-choice builder, with
 * its own content view, its own result content generator and its own description string.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiShiwakeQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.shikaku.ShikakuBokiShiwakeQuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class ShikakuBokiShiwakeQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    /**
     * Set to true here directly, because this class extends HTMLMCQuestionChallengeActivityBuilder
     * rather than ShikakuQuestionChallengeActivityBuilder, which sets the same value.
     */
    override val isDescriptionViewRenderQuestionIndex: Boolean = true

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        ShikakuBokiShiwakeQuestionContentViewHolder(challengeActivity)

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        ShikakuBokiShiwakeQuestionResultContentGenerator()

    override val challengeDescriptionResID: Int = R.string.qk_challenge_description_shikaku_boki_shiwake

}
