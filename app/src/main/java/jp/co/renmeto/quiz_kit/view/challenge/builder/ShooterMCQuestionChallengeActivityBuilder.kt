/*
 * Configures the multiple-choice shooter challenge, whose timer, bar button and maru handling
 * depend on two values read from the challenge. is2Taku is captured in beforeBuild and controls
 * the maru-only effect and canAnswerToMaru. challengeTime decides between a real timer and time
 * button or their null forms. The content view holder is kept after it is built so the timer can
 * notify it, which requires buildQuestionContentViewHolder to run before buildQuestionTimer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.challenge.base.QuestionContentView

import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TimeQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.question_result.AnswerExplanationQuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.question_result.ChallengeQuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.shooter.ShooterMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity

class ShooterMCQuestionChallengeActivityBuilder : ShooterChallengeActivityBuilder() {

    /**
     * Set only by buildQuestionContentViewHolder. While it is null, buildQuestionTimer does not
     * add it to the timer.
     */
    private var contentViewHolder: ShooterMCQuestionContentViewHolder? = null
    /**
     * Stays false until beforeBuild runs, so both maru members below report true before then.
     */
    private var is2Taku: Boolean = false

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        super.beforeBuild(challengeActivity)
        is2Taku = challengeActivity.challenge.is2Taku
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity) = ChallengeMusicPlayer(false, false)
    override val challengeDescriptionResID: Int
        get() = 0

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView =
        ShooterMCQuestionContentViewHolder(challengeActivity).also {
            contentViewHolder = it
        }

    /**
     * The else branch passes hasAnswerExplanation, which is always false there, followed by true.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        if (challengeActivity.challenge.hasAnswerExplanation) {
            AnswerExplanationQuestionResultContentGenerator()
        } else {
            ChallengeQuestionResultContentGenerator(
                challengeActivity.challenge,
                challengeActivity.challenge.hasAnswerExplanation,
                true
            )
        }

    /**
     * Gives the time item only when challengeTime is positive, the same test buildQuestionTimer
     * uses.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
        if (challengeActivity.challenge.challengeTime > 0) {
            TimeQuestionBarButtonItem()
        } else {
            NullQuestionBarButtonItem
        }

    /**
     * Example: challengeTime 30 with two delegates gives a QuestionTimer of 30 with three
     * delegates, the last being the content view holder. A challengeTime of 0 or below gives
     * NullQuestionTimer. The delegates are copied into a new ArrayList so the caller's list is not
     * changed.
     */
    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>
    ): QuestionTimerInterface {
        if (challengeActivity.challenge.challengeTime <= 0) return NullQuestionTimer

        val array = ArrayList(delegates)
        contentViewHolder?.let {
            array.add(it)
        }
        return QuestionTimer(challengeActivity.challenge.challengeTime, array)
    }

    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = !is2Taku

    override fun canAnswerToMaru(): Boolean = !is2Taku

}
