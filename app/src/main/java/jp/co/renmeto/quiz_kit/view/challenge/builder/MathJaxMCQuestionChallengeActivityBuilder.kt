/*
 * Configures a multiple-choice challenge whose questions are answered on a math keypad and whose
 * results go through the MathJax result classes. Every other part of the screen comes from
 * MCQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import mathjax.MathJaxQuestionResultContentGenerator
import mathjax.MathJaxQuestionResultViewHolder

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad.MathKeyPadQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class MathJaxMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        MathKeyPadQuestionView(challengeActivity)

    /**
     * MathJaxQuestionResultContentGenerator is a Kotlin object, so every screen built here shares
     * that one instance.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator = MathJaxQuestionResultContentGenerator
    /**
     * Reads the inherited questionResultContentGenerator property when called; it does not call
     * buildQuestionResultContentGenerator again.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder = MathJaxQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
        PassQuestionBarButtonItem(R.string.qk_answer)

    /**
     * True only when the footer banner spot's ad network name equals this literal exactly. The
     * comparison is case-sensitive, so any other spelling gives false.
     */
    override fun hasBanner(): Boolean = QuizRuntime.adManager.footerBannerAdSpot.adNetwork.name == "AdGeneration"

}
