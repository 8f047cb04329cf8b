/*
 * Supplies the standard parts of a challenge screen; a subclass only has to add the question's
 * content view. beforeBuild must run first, because it fills questionResultContentGenerator, which
 * the effect view holder and the result view holder both read. Building either one earlier throws
 * on the uninitialized lateinit. The action bar item and the timer both depend on challengeTime
 * being above zero. The lifecycle hooks and the permission callback do nothing until a subclass
 * overrides them.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import instruction.InstructionPresenter
import instruction.InstructionPresenters
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TimeQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionWebView
import jp.co.renmeto.quiz_kit.view.challenge.question_result.AnswerExplanationQuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.question_result.ChallengeQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.question_result.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.result.viewholder.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.result.viewholder.ListViewChallengeResultViewHolder
import promoter.ChallengeResultPromoter
import promoter.DefaultChallengeResultPromoter
import quiz.challenge.base.QuestionContentView
import renderer.ShooterQuestionCellViewRenderer

/**
 * The usual challenge: the answer's ○ or × with the right answer and its explanation to read, the category's time
 * to answer counted down in the action bar, music and chimes, and the results listing each answered question.
 * Subclasses give the question's content view.
 */
abstract class DefaultChallengeActivityBuilder : ChallengeActivityBuilderInterface {
    /**
     * Being final stops subclasses from replacing the property, and the private setter makes
     * beforeBuild the only place it is set. To change how answer results read, a subclass
     * overrides buildQuestionResultContentGenerator instead.
     */
    final override lateinit var questionResultContentGenerator: QuestionResultContentGenerator
        private set

    /**
     * With no pending start, a question begins without waiting for the screen to come back.
     */
    override val needsPendingQuestion: Boolean
        get() = false

    /**
     * Both values are 0 here, so this kind shows neither a one-time description nor a help image.
     * DaimonHTMLMCQuestionChallengeActivityBuilder overrides the description with its own string
     * resource.
     */
    override val challengeDescriptionResID: Int
        get() = 0

    override val challengeHelpImageResID: Int
        get() = 0

    /**
     * Passed on as the second argument to the effect view holder built below.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = false

    /**
     * Called only from beforeBuild, once per build.
     */
    protected open fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
        AnswerExplanationQuestionResultContentGenerator()

    /**
     * Must come before buildQuestionResultEffectViewHolder and buildQuestionResultViewHolder,
     * since both read the property set here.
     */
    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        questionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {
    }

    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentView

    /**
     * The fourth argument is taken from the generator, which is why this depends on beforeBuild
     * having run.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
        IconQuestionResultEffectViewHolder(
            challengeActivity,
            isQuestionEffectViewShowOnlyMaru,
            true,
            questionResultContentGenerator.isEffectSwapped()
        )

    /**
     * The result holder shares the generator and the effect holder passed in with the effect view.
     * Its answerWebView comes from provideAnswerHTMLQuestionWebView, which returns null unless
     * overridden.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder,
    ): QuestionResultViewHolder =
        ChallengeQuestionResultViewHolder(
            activity = challengeActivity,
            questionResultContentGenerator = questionResultContentGenerator,
            questionResultEffectViewHolder = questionResultEffectViewHolder,
            delayBeforeHide = 1000,
            delayBeforeNext = 0,
            answerWebView = provideAnswerHTMLQuestionWebView(challengeActivity)
        )

    /**
     * The web view the result of an answer shows in, for results in HTML; null shows it as text.
     */
    open fun provideAnswerHTMLQuestionWebView(context: Context): HTMLQuestionWebView? = null

    /**
     * Uses the same test as the timer, so a challengeTime of 0 or below gives no countdown item in
     * the action bar.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
        if (challengeActivity.challenge.challengeTime > 0) TimeQuestionBarButtonItem() else NullQuestionBarButtonItem

    /**
     * A clock of the challenge's time to answer, or none when it has no limit.
     */
    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>,
    ): QuestionTimerInterface =
        if (challengeActivity.challenge.challengeTime > 0) {
            // delegates is copied into a new ArrayList, so later changes to the caller's list do
            // not reach the timer.
            QuestionTimer(challengeActivity.challenge.challengeTime, ArrayList(delegates))
        } else {
            // A single shared object, used by every challenge without a time limit.
            NullQuestionTimer
        }

    /**
     * Both constructor flags are set for the usual challenge.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer =
        ChallengeMusicPlayer(true, true)

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): InstructionPresenter =
        InstructionPresenters.defaultPresenter()

    /**
     * The return type allows null, but this default always supplies a promoter.
     */
    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter? =
        DefaultChallengeResultPromoter()

    /**
     * Builds a fresh cell renderer for each results holder, so a subclass that overrides
     * buildQuestionCellViewRenderer changes the results list as well.
     */
    override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewHolder? =
        ListViewChallengeResultViewHolder(challengeActivity, buildQuestionCellViewRenderer(challengeActivity))

    /**
     * Rows are inflated from qk_shooter_description_question_row with the activity's
     * LayoutInflater.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer =
        ShooterQuestionCellViewRenderer(LayoutInflater.from(challengeActivity), R.layout.qk_shooter_description_question_row)

    /**
     * Bookmarks follow the app-wide feature switch, read with the activity as the context.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean = BookmarksFeature.enabled(challengeActivity)

    override fun hasBanner(): Boolean = true

    override fun canAnswerToMaru(): Boolean = false

    /**
     * Empty hooks, so a subclass overrides only the screen events it needs.
     */
    override fun activityOnCreate(challengeActivity: ChallengeActivity) {
    }

    override fun activityOnResume(challengeActivity: ChallengeActivity) {
    }

    override fun activityOnPause(challengeActivity: ChallengeActivity) {
    }

    override fun activityOnDestroy(challengeActivity: ChallengeActivity) {
    }

    override fun activityOnNewIntent(challengeActivity: ChallengeActivity, intent: Intent) {
    }

    /**
     * Permission results are ignored unless a subclass requests permissions and overrides this
     * method.
     */
    override fun onRequestPermissionsResult(
        challengeActivity: ChallengeActivity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
    }
}
