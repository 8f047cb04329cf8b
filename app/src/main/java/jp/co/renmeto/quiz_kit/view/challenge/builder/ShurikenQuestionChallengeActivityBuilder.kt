/*
 * Open builder for shuriken challenges that sets the shuriken description string and builds the
 * shuriken content view from its layout and the ID of the question description view. Everything
 * else comes from DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import shuriken.ShurikenQuestionContentViewHolder

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

open class ShurikenQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override val challengeDescriptionResID: Int = R.string.qk_challenge_description_shuriken

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        ShurikenQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_shuriken_question_content, R.id.qk_challenge_question_description)

}
