/*
 * Supplies the shared parts of a QA-style challenge screen: its own music player, factory-made
 * result content, a pass button and the default result promoter. It also builds a result screen,
 * but only in one narrow case. Subclasses must supply only the question content view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import promoter.ChallengeResultPromoter
import promoter.DefaultChallengeResultPromoter

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.model.style.NinjaQAChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.question_result.ChallengeQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGeneratorFactory
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.result.viewholder.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.result.viewholder.QAQuestionChallengeResultViewHolder

abstract class NinjaQAQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer = NinjaQAChallengeMusicPlayer()

    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        QuestionResultContentGeneratorFactory.create()

    /**
     * The questionResultEffectViewHolder argument is not used; a new icon effect holder with fixed
     * flags is built instead. ShooterChallengeActivityBuilder fills the same three positions with
     * isQuestionEffectViewShowOnlyMaru, true and isEffectSwapped().
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder =
        ChallengeQuestionResultViewHolder(
            activity = challengeActivity,
            questionResultContentGenerator = questionResultContentGenerator,
            questionResultEffectViewHolder = IconQuestionResultEffectViewHolder(
                challengeActivity,
                true,
                false,
                false
            ),
            delayBeforeHide = 1000,
            delayBeforeNext = 2000
        )

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
        PassQuestionBarButtonItem()

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter =
        DefaultChallengeResultPromoter()

    /**
     * Returns the QA result holder only when all four conditions hold, checked left to right with
     * short-circuiting: the next-wall executor has an ad, the result exists and is cleared (a null
     * result counts as not cleared), this is not the last challenge, and the promoter declines to
     * promote. Otherwise it returns null. The promoter here is a new
     * DefaultChallengeResultPromoter, not the one from buildChallengeResultPromoter, so overriding
     * that method does not change this check.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewHolder? {
        return if (challengeActivity.nextWallExecutor.hasAd()
            && challengeActivity.challenge.result?.isClear == true
            && challengeActivity.challenge.isLastChallenge.not()
            && DefaultChallengeResultPromoter().shouldPromote(challengeActivity).not()) {
            QAQuestionChallengeResultViewHolder(challengeActivity)
        } else {
            null
        }
    }

}
