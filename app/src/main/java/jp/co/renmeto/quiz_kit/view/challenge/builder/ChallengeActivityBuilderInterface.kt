package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Intent
import instruction.InstructionPresenter
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.result.viewholder.ChallengeResultViewHolder
import promoter.ChallengeResultPromoter
import quiz.challenge.base.QuestionContentView

/**
 * What makes one kind of challenge: the challenge screen asks its builder, in onCreate, for the question's content
 * view, the result of an answer and its effect, the clock, the action bar item and the music, and tells it about
 * the screen's life. A quiz category names its builder (QuizCategory.getChallengeActivityBuilder).
 */
interface ChallengeActivityBuilderInterface {
    /**
     * What the result of an answer shows; set by beforeBuild.
     */
    val questionResultContentGenerator: QuestionResultContentGenerator

    /**
     * Shooter kinds start a challenge that began behind a wall ad only once the screen is back.
     */
    val needsPendingQuestion: Boolean

    /**
     * The description shown once before the first challenge of this kind; 0 for none.
     */
    val challengeDescriptionResID: Int

    /**
     * The help image shown once when there is no description; 0 for none.
     */
    val challengeHelpImageResID: Int

    val isQuestionEffectViewShowOnlyMaru: Boolean

    /**
     * Called before any build method; DefaultChallengeActivityBuilder sets its lateinit
     * questionResultContentGenerator here, and reading it earlier throws.
     */
    fun beforeBuild(challengeActivity: ChallengeActivity)

    fun afterBuild(challengeActivity: ChallengeActivity)

    fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView

    fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder

    /**
     * Gets the holder from buildQuestionResultEffectViewHolder; an implementation may build its
     * own instead, as NinjaQAQuestionChallengeActivityBuilder does.
     */
    fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder,
    ): QuestionResultViewHolder

    fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem

    /**
     * Returns a timer even when there is no limit (DefaultChallengeActivityBuilder gives
     * NullQuestionTimer then), so callers need no null check.
     */
    fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>,
    ): QuestionTimerInterface

    fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer

    fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): InstructionPresenter

    /**
     * May return null.
     */
    fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter?

    /**
     * The challenge's result; null goes on to the next challenge at once.
     */
    fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewHolder?

    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer

    fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean

    fun hasBanner(): Boolean

    /**
     * False when a wrong answer closes the question at once; true lets the player try again until it is right
     * (the first wrong answer is the one recorded).
     */
    fun canAnswerToMaru(): Boolean

    /**
     * Each activityOn method is called from the matching activity callback; builders that need
     * nothing leave it empty.
     */
    fun activityOnCreate(challengeActivity: ChallengeActivity)

    fun activityOnResume(challengeActivity: ChallengeActivity)

    fun activityOnPause(challengeActivity: ChallengeActivity)

    fun activityOnDestroy(challengeActivity: ChallengeActivity)

    fun activityOnNewIntent(challengeActivity: ChallengeActivity, intent: Intent)

    /**
     * Handed on from the activity, for builders that ask for permissions.
     */
    fun onRequestPermissionsResult(
        challengeActivity: ChallengeActivity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    )
}
