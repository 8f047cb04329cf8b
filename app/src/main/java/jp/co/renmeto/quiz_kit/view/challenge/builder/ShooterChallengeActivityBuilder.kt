/*
 * Shared setup for shooter-style challenges, where much of the behaviour turns on whether
 * questionResultContentGenerator has an effect. With an effect, bookmarks may be enabled, an icon
 * effect holder is built and results hide with no delay. Without one, bookmarks are off, a null
 * effect holder is used and hiding waits 300. Subclasses supply the question content view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import renderer.ShooterQuestionCellViewRenderer

import android.view.LayoutInflater

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.ChallengeQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

abstract class ShooterChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * Both conditions must hold: the bookmarks feature is on and the result generator has an
     * effect.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean =
        BookmarksFeature.enabled(challengeActivity) && questionResultContentGenerator.hasEffect()

    /**
     * Fixed to true here for shooter challenges.
     */
    override val needsPendingQuestion: Boolean
        get() = true

    /**
     * Chooses the row layout from the quiz category's question type. A description type gets the
     * description row; any other type gets the word row.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        val layoutResId = if (challengeActivity.challenge.quizCategory.questionType.isDescription) {
            R.layout.qk_shooter_description_question_row
        } else {
            R.layout.qk_shooter_word_question_row
        }
        val inflater = LayoutInflater.from(challengeActivity)
        return ShooterQuestionCellViewRenderer(inflater, layoutResId)
    }

    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView

    /**
     * The icon holder's first flag comes from isQuestionEffectViewShowOnlyMaru, which subclasses
     * may override. Its third flag comes from the generator's isEffectSwapped().
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
        if (questionResultContentGenerator.hasEffect()) {
            IconQuestionResultEffectViewHolder(
                challengeActivity,
                isQuestionEffectViewShowOnlyMaru,
                true,
                questionResultContentGenerator.isEffectSwapped()
            )
        } else {
            NullQuestionResultEffectViewHolder(challengeActivity)
        }

    /**
     * Timing follows the same effect check: delayBeforeHide is 0 with an effect and 300 without
     * one, and delayBeforeNext is 0 in both cases.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder =
        ChallengeQuestionResultViewHolder(
            activity = challengeActivity,
            questionResultContentGenerator = questionResultContentGenerator,
            questionResultEffectViewHolder = questionResultEffectViewHolder,
            delayBeforeHide = if (questionResultContentGenerator.hasEffect()) 0 else 300,
            delayBeforeNext = 0
        )

}
