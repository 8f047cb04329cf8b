/*
 * Runs one quiz challenge screen. In onCreate, the per-category builder supplies the timer, music
 * player, instruction presenter and the content and result views; the first global layout then
 * starts the challenge, and the ready view's completion loads the current question. Answers arrive
 * through submitAnswer, submitAnswers or a timer timeout, are recorded on the Challenge, and
 * result-view delegate callbacks either continue the flow or, once the challenge is finished, tag
 * and reveal a challenge result view. The flags questionStarted, pendingAnswer and
 * needsPendingQuestion are shared by these paths and decide which answers count and when a
 * question may start.
 */
package jp.co.renmeto.quiz_kit.view.question.activity

import instruction.InstructionPresenter
import instruction.InstructionPresenters
import navigation.ExternalIntentHelper
import helper.NoteHelper
import util.CallbackRunnable
import util.RandomHolder
import quiz.challenge.base.QuestionContentView

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

import java.io.IOException

import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.service.common.ActionWithWallAd
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.BitmapManager
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivityNavigationBarManager
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeImageHelpView
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeReadyViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.common.activity.CommonActivity
import jp.co.renmeto.quiz_kit.view.question.screen.main.ChallengeScreenRouter
import jp.co.renmeto.quiz_kit.view.question.screen.main.QuestionScreen
import jp.co.renmeto.quiz_kit.view.question.screen.main.QuestionScreenViewModel
import jp.co.renmeto.quiz_kit.view.result.viewholder.ChallengeResultViewHolder

/**
 * チャレンジ画面
 * チャレンジの種類ごとに違う部分は「builder」に移譲
 */
abstract class ChallengeActivity : CommonActivity(), QuestionTimerInterface.QuestionTimerDelegateInterface,
    QuestionResultViewHolder.QuestionResultViewDelegateInterface, ChallengeReadyViewHolder.Delegate  {

    /**
     * Root container from R.id.qk_challenge_main. Question, result, ready and challenge-result
     * views are added to it as children, and visibility is toggled across all of them.
     */
    lateinit var view: ViewGroup
    /**
     * Rebuilt from the challenge in applyChallenge, so it always belongs to the current challenge
     * after a next or retry.
     */
    lateinit var challengeService: ChallengeService
    lateinit var challenge: Challenge
    /**
     * Assigned in setObjectsOnCreate from the challenge's quiz category. Every onCreate step after
     * super.onCreate depends on it.
     */
    lateinit var builder: ChallengeActivityBuilderInterface
    lateinit var navigationBarManager: ChallengeActivityNavigationBarManager
    var contentViewHolder: QuestionContentView? = null
        private set
    var adView: AdView? = null
        private set
    /**
     * Starts as the default presenter and may be replaced in buildObjects. showHelpDialogIfNeeded
     * compares it by identity against the default to decide whether to show its own help.
     */
    var instructionPresenter: InstructionPresenter = InstructionPresenters.defaultPresenter()
        private set

    private var playMusic = false
    private var questionIndexView: QuestionIndexViewInterface? = null
    private var resultViewHolder: QuestionResultViewHolder? = null
    private var questionTimer: QuestionTimerInterface? = null
    private var musicPlayer: ChallengeMusicPlayer? = null
    private var readyViewHolder: ChallengeReadyViewHolder? = null
    private var challengeResultViewHolder: ChallengeResultViewHolder? = null
    /**
     * Copied from builder.canAnswerToMaru() in onCreate. When true, a BATSU answer during a
     * running question is held in pendingAnswer instead of ending the question.
     */
    private var canAnswerWithMaru = false
    /**
     * First BATSU answer held while the question keeps running. When the question finally
     * resolves, it is recorded and shown in place of the later answer, and it is cleared whenever
     * a new question is loaded.
     */
    private var pendingAnswer: UserAnswer? = null
    /**
     * True only between beginQuestion and the resolution of an answer. It decides whether a timer
     * is aborted or stopped and whether resuming restarts it.
     */
    private var questionStarted = false
    /**
     * Set by next or retry when both the caller and the builder want the question start deferred.
     * startChallenge, updateQuestion and startQuestionFlow hold back until onResume clears it.
     */
    private var needsPendingQuestion = false
    /**
     * Makes the global layout listener start the challenge only once, since that listener is never
     * removed.
     */
    private var firstLayout = true
    private var paused = false

    val nextWallExecutor: ActionWithWallAd.Executor = QuizRuntime.adManager.nextWallAction.createExecutor()
    val retryWallExecutor: ActionWithWallAd.Executor = QuizRuntime.adManager.retryWallAction.createExecutor()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Delayed tasks posted through postTask that have not reported completion. They survive
     * onPause's handler purge and are re-posted on resume.
     */
    private val runningTasks = arrayListOf<CallbackRunnable>()

    abstract fun createRootView(): View?


    private fun buildComposableScreen(): View {
        // Builds the Compose question screen used only for WRITING questions, wiring the view
        // model to the current challengeService and a router bound to this activity.
        val viewModel = QuestionScreenViewModel(
            challengeService,
            ChallengeScreenRouter(this)
        )

        return ComposeView(this).apply {
            setContent {
                QuestionScreen(
                    Modifier,
                    viewModel
                )
            }
        }
    }


    /**
     * Marks the question as live: it clears the deferral flag, sets questionStarted, then starts
     * the timer, background music, question sound and content view start. The questionStarted flag
     * set here is what lets applyAnswer accept answers while a real timer is running.
     */
    private fun beginQuestion() {
        needsPendingQuestion = false
        questionStarted = true
        navigationBarManager.startQuestion()
        questionTimer?.start()
        musicPlayer?.playQuestionBGM(this, challenge)
        musicPlayer?.playQuestionSound(this, challenge)
        contentViewHolder?.onQuestionStart()
    }

    /**
     * Resolves the current question with one answer. Answers for any other question are ignored.
     * With canAnswerWithMaru on, a BATSU answer during the question only plays a sound and is
     * stored if nothing is stored yet. Otherwise, a real timer requires either a started question
     * or a still-valid timer. For example, a late answer after the timer stopped, with
     * questionStarted false and isValid false, returns without recording. With NullQuestionTimer,
     * this check is skipped entirely.
     */
    @Synchronized
    fun applyAnswer(userAnswer: UserAnswer, playSounds: Boolean) {
        if (userAnswer.question != challenge.currentQuestion) {
            return
        }
        if (canAnswerWithMaru && userAnswer.answerKind == AnswerKind.BATSU && questionStarted) {
            musicPlayer?.playQuestionResult(this, challenge, userAnswer)
            if (pendingAnswer == null) {
                pendingAnswer = userAnswer
            }
            return
        }
        if (questionTimer !== NullQuestionTimer) {
            if (!questionStarted && (questionTimer?.isValid != true)) {
                return
            }
        }
        questionStarted = false
        contentViewHolder?.onShowQuestionResult(challenge, userAnswer)
        // Elapsed time is read before stop(), so the time added to the challenge covers the full
        // answering period.
        val timeMillSpent = questionTimer?.passedMillTime ?: 0L
        challenge.addAnsweringMillTime(timeMillSpent)
        questionTimer?.stop()
        navigationBarManager.onShowQuestionResult()

        // If a BATSU answer was held earlier, that answer is what gets recorded, not the one that
        // arrived now.
        val answerToPlay = if (canAnswerWithMaru && pendingAnswer != null) pendingAnswer!! else userAnswer
        challenge.addUserAnswer(answerToPlay)

        QuizRuntime.tracker.trackPage(this, getPageName(), userAnswer)

        updateQuestionView()
        if (playSounds) {
            musicPlayer?.playQuestionResult(this, challenge, userAnswer)
            musicPlayer?.playAnswer(this, userAnswer.question)
        }
        questionIndexView?.indexViewOnShowQuestionResult(challengeService, userAnswer)
        var answerToShow = userAnswer
        if (canAnswerWithMaru && pendingAnswer != null) {
            answerToShow = pendingAnswer!!
        }
        resultViewHolder?.show(challenge, answerToShow)
    }

    /**
     * Asks the builder for the timer, music player and instruction presenter. The timer's
     * delegates are this activity plus the navigation bar's question button when one exists, so
     * both receive tick callbacks. This must run after the navigation bar manager and views are
     * built.
     */
    protected fun buildObjects() {
        navigationBarManager.onBuildObjectsViaChallengeActivityBuilder()
        val questionBarButtonItem = navigationBarManager.questionBarButtonItem
        val listeners = if (questionBarButtonItem != null) {
            listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this, questionBarButtonItem)
        } else {
            listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this)
        }
        questionTimer = builder.buildQuestionTimer(this, listeners)
        musicPlayer = builder.buildChallengeMusicPlayer(this)
        instructionPresenter = builder.buildChallengeInstructionPresenter(this)
    }

    /**
     * Prepares the screen for the current challenge. firstStart is true only when called from
     * handleChallenge after next or retry, which is the case where an old result view must be
     * removed. When the question start is deferred and the ready view supports deferral, it
     * returns before showing the ready view, and onResume adds it later.
     */
    protected fun startChallenge(firstStart: Boolean) {
        QuizRuntime.tracker.trackPage(this, "challenges", challenge.challengeID)

        if (!builder.hasBanner()) {
            setAdViewEnabled(false)
        }
        navigationBarManager.startChallenge()
        contentViewHolder?.onChallengeStart(challenge)
        resultViewHolder?.onChallengeStart(challenge)
        if (firstStart) {
            removeResultView()
        }
        updateQuestionView()
        if (needsPendingQuestion && readyViewHolder?.needsPendingStartQuestion == true) {
            return
        }
        readyViewHolder?.view?.let { view.addView(it) }
        readyViewHolder?.ready()
    }

    /**
     * Loads challenge.currentQuestion into the navigation bar, index, result and content views.
     * Bitmaps are released first and pendingAnswer is cleared, so nothing from the previous
     * question carries over. The question sound is skipped while the start is deferred.
     */
    open fun updateQuestion() {
        BitmapManager.releaseAllBitmap()

        pendingAnswer = null
        val question = challenge.currentQuestion
        if (!needsPendingQuestion) {
            musicPlayer?.playQuestion(this, challenge)
        }
        navigationBarManager.setQuestion(question)
        questionIndexView?.indexViewUpdateIndex(challenge)
        resultViewHolder?.setQuestion(challenge, challenge.currentQuestion)
        contentViewHolder?.setChallenge(challenge)
    }

    private val isWritingQuestion: Boolean get() = challenge.currentQuestion.questionType == QuestionType.WRITING

    /**
     * Removes the first child tagged with RESULT_VIEW_TAG and makes every remaining child visible
     * again, undoing showChallengeResultView.
     */
    fun removeResultView() {
        val count = view.childCount
        for (i in 0 until count) {
            if (view.getChildAt(i).tag === RESULT_VIEW_TAG) {
                view.removeViewAt(i)
                break
            }
        }
        setChildrenVisibility(View.VISIBLE)
    }

    /**
     * Only acts if a question was running when paused. It rebuilds the delegate list the same way
     * buildObjects does, takes the delegates of a freshly built timer, resumes the existing timer
     * with them, and restarts the background music.
     */
    private fun resumeQuestionTimer() {
        if (questionStarted) {
            val listeners = navigationBarManager.questionBarButtonItem
                ?.let { listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this, it) }
                ?: listOf<QuestionTimerInterface.QuestionTimerDelegateInterface>(this)
            questionTimer?.resume(builder.buildQuestionTimer(this, listeners).delegates)
            musicPlayer?.playQuestionBGM(this, challenge)
        }
    }

    /**
     * 問題開始正式な処理
     */
    fun startQuestionFlow() {
        // A deferred start is ignored here and is picked up again in onResume.
        if (needsPendingQuestion) {
            return
        }
        showInstruction()
        beginQuestion()
        // Wall ads are preloaded only when the last question begins, ahead of the next and retry
        // actions that follow the result.
        if (isLastQuestion()) {
            loadWallAds()
        }
    }

    /**
     * Loads each executor only if the service offers that action; loadAdIfMet applies its own
     * conditions on top.
     */
    fun loadWallAds() {
        if (challengeService.hasNextButton()) {
            nextWallExecutor.loadAdIfMet(this)
        }
        if (challengeService.hasRetryAd()) {
            retryWallExecutor.loadAdIfMet(this)
        }
    }

    private fun showInstruction() {
        // Instructions appear only on the question at index 0.
        if (challenge.status.index != 0) {
            return
        }
        instructionPresenter.show(this)
    }


    override fun getLayoutResID(): Int {
        return R.layout.qk_challenge
    }


    override fun hasBanner(): Boolean {
        return true
    }

    override fun isPlayMusic(): Boolean {
        return playMusic
    }


    override fun getAutoTrackingFirstOnResume(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return "challenges"
    }


    override fun getScreenNameParam(): String {
        return challenge.challengeID
    }


    protected override fun qkStyle(): QKStyle {
        return challenge.quizCategory.qkStyle
    }

    fun setChildrenVisibility(visibility: Int) {
        for (i in 0 until view.childCount) {
            view.getChildAt(i).visibility = visibility
        }
    }

    /**
     * Save failures surface only as a long toast; the flow continues either way.
     */
    private fun saveChallenge() {
        try {
            challengeService.save(this)
        } catch (ex: IOException) {
            Toast.makeText(this, getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show()
        }
    }


    /**
     * calculateResult must run first, because saveIfStatusChanged reads challenge.result. Saving
     * happens only when the result reports a status change. The score is then submitted, result
     * music plays, and the result view shows the challenge result.
     */
    fun finishChallenge() {
        challenge.calculateResult()
        saveIfStatusChanged()
        challengeService.submitScore(this)
        musicPlayer?.stopQuestionBGMOnChallengeResult(this, challenge)
        musicPlayer?.playQuizResult1(this, challenge)
        resultViewHolder?.showChallengeResult(challenge)
    }

    private fun saveIfStatusChanged() {
        val result: ChallengeResult? = challenge.result
        if (result != null && result.statusChanged) {
            saveChallenge()
        }
    }

    /**
     * Once fewer than 500 ms remain, a timeover answer is submitted rather than waiting for zero.
     * For example, 400 ms remaining submits immediately. Otherwise, each tick after the first
     * plays the tick sound.
     */
    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, millSpent: Long, millRemain: Long) {
        if (millRemain < 500) {
            // 確実に時間切れにする
            submitAnswer(UserAnswer.createTimeoverUserAnswer(challenge.currentQuestion))
        } else if (millSpent > 0) {
            musicPlayer?.playTick(this, challenge)
        }
    }


    override fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface) {
    }

    override fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface) {
    }

    open fun isLastQuestion(): Boolean {
        return challenge.isLastQuestion()
    }

    /**
     * Advances the challenge, then either finishes it or loads the next question, depending on
     * isFinish after the move.
     */
    fun goNext() {
        challenge.goNext()
        if (challenge.isFinish()) {
            finishChallenge()
        } else {
            updateQuestion()
        }
    }


    /**
     * Removes the ready view and loads the current question into the views.
     */
    override fun onChallengeReadyViewHolderDidFinish(challengeReadyViewHolder: ChallengeReadyViewHolder?) {
        challengeReadyViewHolder?.view?.let { view.removeView(it) }
        updateQuestion()
    }

    protected open fun shouldShowResultBanner(): Boolean {
        return true
    }

    /**
     * Defers the next question start only if both the caller and the builder ask for it. A null
     * next challenge finishes the activity.
     */
    fun goToNextChallenge(needsPending: Boolean) {
        needsPendingQuestion = needsPending && builder.needsPendingQuestion
        handleChallenge(challenge.nextChallenge())
    }

    /**
     * Releases the timer, sounds and bitmaps and saves before showing a non-cancelable dialog, so
     * one of its two buttons must be chosen. The positive button pauses the challenge, saves on
     * status change and finishes; the negative button resumes the timer.
     */
    fun showPauseDialog() {
        releaseQuestionResources()
        val builder = AlertDialog.Builder(this)
            .setTitle(challengeService.pauseTitleResID)
            .setMessage(challengeService.pauseMessageResID)
            .setPositiveButton(challengeService.pauseActionResID) { _, _ ->
                challenge.pauseChallenge()
                saveIfStatusChanged()
                finish()
            }
            .setNegativeButton(R.string.qk_cancel) { _, _ -> resumeQuestionTimer() }
        builder.setCancelable(false)
        builder.show()
    }

    fun retryChallenge(needsPending: Boolean) {
        needsPendingQuestion = needsPending && builder.needsPendingQuestion
        handleChallenge(challenge.retryChallenge())
    }

    fun save() {
        challengeService.save(this)
    }

    /**
     * Null finishes the activity. A playable challenge replaces the current one and restarts with
     * firstStart true. An unplayable one shows the service's message if its resource id is
     * nonzero, keeping the old challenge in place, and otherwise finishes.
     */
    private fun handleChallenge(challenge: Challenge?) {
        if (challenge == null) {
            finish()
        } else if (challenge.canChallenge) {
            applyChallenge(challenge)
            startChallenge(true)
        } else {
            if (challengeService.cannotChallengeMessageResID != 0) {
                AlertDialog.Builder(this)
                    .setMessage(challengeService.cannotChallengeMessageResID)
                    .setPositiveButton(getString(R.string.qk_ok), null)
                    .show()
            } else {
                finish()
            }
        }
    }

    /**
     * The service is rebuilt together with the challenge so the two never refer to different
     * challenges.
     */
    private fun applyChallenge(challenge: Challenge) {
        this.challenge = challenge
        challengeService = challenge.buildChallengeService()
        setTitle(challenge.getName(this))
    }


    /**
     * A running question is aborted, while a question that is not running is just stopped. Sounds
     * are then halted and the challenge is saved. Used by both onPause and the pause dialog.
     */
    private fun releaseQuestionResources() {
        BitmapManager.releaseAllBitmap()
        if (questionStarted) {
            questionTimer?.abort()
        } else {
            questionTimer?.stop()
        }
        musicPlayer?.stopQuestionBGM(this, challenge)
        GR.instance.stopSounds()
        saveChallenge()
    }

    protected abstract fun createChallenge(intent: Intent?): Challenge

    fun postDelayed(r: Runnable, delayMillis: Int) {
        mainHandler.postDelayed(r, delayMillis.toLong())
    }

    /**
     * 未登録のタスクには終了時に一覧から外すコールバックを付けて登録し、遅延実行する
     */
    fun postTask(task: CallbackRunnable, delayMillis: Int) {
        if (!runningTasks.contains(task)) {
            task.callback = object : CallbackRunnable.Callback {
                override fun onFinished() {
                    runningTasks.remove(task)
                }
            }
            runningTasks.add(task)
        }
        mainHandler.postDelayed(task, delayMillis.toLong())
    }

    protected abstract fun updateQuestionView()

    protected abstract fun createReadyViewHolder(): ChallengeReadyViewHolder

    fun showContentOverlay() {
        contentViewHolder?.showOverlay(true)
    }

    fun hideContentOverlay() {
        contentViewHolder?.hideOverlay(true)
    }

    /**
     * Relies on super.onCreate having set the layout and run setObjectsOnCreate, since the
     * lateinit builder and challenge are read right after it. The order matters: the navigation
     * bar manager must exist before buildViews and buildObjects, and buildObjects may replace the
     * presenter that showHelpDialogIfNeeded checks.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = findViewById(R.id.qk_challenge_main)
        pendingAnswer = null
        questionStarted = false
        readyViewHolder = createReadyViewHolder()
        builder.activityOnCreate(this)
        builder.beforeBuild(this)
        navigationBarManager = ChallengeActivityNavigationBarManager(this)
        buildViews()
        buildObjects()
        builder.afterBuild(this)
        canAnswerWithMaru = builder.canAnswerToMaru()
        showHelpDialogIfNeeded()
        registerLayoutListener()
    }

    /**
     * Without a ViewTreeObserver, no listener is registered and startChallenge is never reached
     * through this path.
     */
    private fun registerLayoutListener() {
        val observer = view.viewTreeObserver ?: return
        observer.addOnGlobalLayoutListener { onFirstLayout() }
    }

    private fun onFirstLayout() {
        if (firstLayout) {
            startChallenge(false)
            firstLayout = false
        }
    }

    /**
     * Runs only while the default instruction presenter is still in place and the builder-class
     * flag is unset. A nonzero description string is shown once under a key built from its
     * resource id. Otherwise, a nonzero help image is shown as a note.
     */
    private fun showHelpDialogIfNeeded() {
        if (instructionPresenter !== InstructionPresenters.defaultPresenter()) {
            return
        }
        if (RandomHolder.isFlagSet("ChallengeActivity.IsHelpDialogShown_" + builder.javaClass.name)) {
            return
        }
        if (builder.challengeDescriptionResID != 0) {
            builder.challengeDescriptionResID.let {
                String.format(
                    "ChallengeActivity.IsHelpDialogShown_%d",
                    builder.challengeDescriptionResID
                ).let { key ->
                    RandomHolder.helper.showOnce(this,
                        it, key)
                }
            }
        } else if (builder.challengeHelpImageResID != 0) {
            val imageView = ChallengeImageHelpView.createFrom(
                LayoutInflater.from(this))
            imageView.setImageResource(builder.challengeHelpImageResID)
            NoteHelper.showNote(imageView)
        }
    }

    /**
     * WRITING questions get the Compose screen and no questionIndexView. Other types use the
     * content holder's container and index view. The result view is added after the question view,
     * and the banner ad view is created and loaded here but not added to the container.
     */
    protected open fun buildViews() {
        contentViewHolder = builder.buildQuestionContentViewHolder(this)
        resultViewHolder = builder.buildQuestionResultViewHolder(
            this,
            builder.buildQuestionResultEffectViewHolder(this)
        )
        resultViewHolder?.delegate = this
        if (isWritingQuestion) view.addView(buildComposableScreen())
        else {
            questionIndexView = contentViewHolder?.questionIndexView
            contentViewHolder?.container?.let { view.addView(it) }
        }
        resultViewHolder?.view?.let { view.addView(it) }
        if (this.shouldShowResultBanner()) {
            val adSpot = QuizRuntime.adManager.challengeResultBannerAdSpot
            if (adSpot.adEnabled) {
                adView = adSpot.createAdView(this)
                adView?.load(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationBarManager.onOptionsItemSelected(item)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        builder.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Builds the challenge from the launching intent and then takes the builder from its category.
     * The `!!` throws if the category has no builder.
     */
    override fun setObjectsOnCreate() {
        this.applyChallenge(createChallenge(intent))
        builder = challenge.quizCategory.getChallengeActivityBuilder()!!
    }

    /**
     * A deferred start is released here: either the ready view is shown, or the question flow
     * begins. Otherwise, the timer resumes and surviving tasks are re-posted after 200 ms.
     * Iterating runningTasks while calling postTask is fine, because contained tasks are not added
     * again.
     */
    override fun onResume() {
        super.onResume()
        builder.activityOnResume(this)
        if (needsPendingQuestion) {
            needsPendingQuestion = false
            if (readyViewHolder?.needsPendingStartQuestion == true) {
                readyViewHolder?.view?.let {
                    view.addView(it)
                    readyViewHolder?.ready()
                }
            } else {
                startQuestionFlow()
            }
        } else {
            resumeQuestionTimer()
            for (task in runningTasks) {
                postTask(task, 200)
            }
        }
        paused = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        builder.activityOnNewIntent(this, intent)
    }

    /**
     * Dropping every mainHandler callback stops pending tasks while paused. Runnables posted on
     * other handlers, such as showResultRunnable, are not affected.
     */
    override fun onPause() {
        paused = true
        builder.activityOnPause(this)
        releaseQuestionResources()
        mainHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }


    override fun onDestroy() {
        builder.activityOnDestroy(this)
        super.onDestroy()
    }

    @Synchronized
    fun submitAnswer(userAnswer: UserAnswer) {
        applyAnswer(userAnswer, true)
    }

    /**
     * Records several answers at once under the same start and timer check as applyAnswer, but
     * without the BATSU holding. The first answer drives the content and index views, no result
     * sounds play, and the result-finished callback is invoked directly instead of showing the
     * result view. An empty list changes nothing.
     */
    @Synchronized
    fun submitAnswers(userAnswers: List<UserAnswer>) {
        if (userAnswers.isEmpty()) {
            return
        }
        if (questionTimer !== NullQuestionTimer) {
            if (!questionStarted && (questionTimer?.isValid != true)) {
                return
            }
        }
        questionStarted = false
        contentViewHolder?.onShowQuestionResult(challenge, userAnswers[0])
        val timeMillSpent = questionTimer?.passedMillTime ?: 0L

        challenge.addAnsweringMillTime(timeMillSpent)
        questionTimer?.stop()
        navigationBarManager.onShowChallengeResult()

        for (userAnswer in userAnswers) {
            challenge.addUserAnswer(userAnswer)
            QuizRuntime.tracker.trackPage(this, getPageName(), userAnswer)
        }

        updateQuestionView()
        questionIndexView?.indexViewOnShowQuestionResult(challengeService, userAnswers[0])
        resultViewHolder?.let { onQuestionResultViewHolderDidFinish(it) }
    }

    /**
     * Pauses the challenge, saves on status change and opens the external destination through
     * ExternalIntentHelper.
     */
    override fun onQuestionResultViewHolderDidFinishRequestingGotoTop(questionResultViewHolder: QuestionResultViewHolder) {
        GR.instance.stopSounds()
        challenge.pauseChallenge()
        saveIfStatusChanged()
        ExternalIntentHelper.open(this)
    }

    override fun onQuestionResultViewHolderDidFinish(questionResultViewHolder: QuestionResultViewHolder) {
        GR.instance.stopSounds()
        contentViewHolder?.onOutOfQuestion()
    }

    override fun onQuestionResultViewHolderWillFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) {
    }

    /**
     * Builds the challenge result view holder. The promoter runs only when not paused, and its
     * `!!` throws if the builder returns none. A non-null holder's view is added tagged and
     * invisible, then revealed after its show delay on a separate Handler. A null holder skips
     * straight to the next challenge without deferral.
     */
    override fun onQuestionResultViewHolderDidFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) {
        navigationBarManager.onShowChallengeResult()
        contentViewHolder?.onChallengeFinish(challenge)
        QuizApplication.instance.externalCollaborator.onChallengeResult(this, challenge)
        challengeResultViewHolder = builder.buildChallengeResultViewHolder(this)
        val resultHolder = challengeResultViewHolder
        if (!paused) {
            builder.buildChallengeResultPromoter(this)!!.promote(this)
        }
        resultHolder?.let {
            it.buildViews()
            QuizRuntime.tracker.trackPage(this, "challenge_results",
                challengeService.challenge.challengeResultID)
            it.view?.let { challengeResultView ->
                view.addView(challengeResultView)
                challengeResultView.tag = RESULT_VIEW_TAG
                challengeResultView.visibility = View.INVISIBLE
            }
            Handler(Looper.getMainLooper()).postDelayed(showResultRunnable,
                it.challengeResultViewShowDelay
            )
        } ?: goToNextChallenge(false)
    }


    /**
     * Shows only the tagged result child and hides all others, switches the navigation bar to
     * result mode, sets the title, and drops the holder reference afterwards.
     */
    private fun showChallengeResultView() {
        setAdViewEnabled(true)
        val count = view.childCount
        for (i in 0 until count) {
            val child = view.getChildAt(i)
            if (child.tag === RESULT_VIEW_TAG) {
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.INVISIBLE
            }
        }
        navigationBarManager.setChallengeResultNavigationBar()
        setTitle(if (challengeResultViewHolder != null) challengeResultViewHolder!!.titleResID else R.string.qk_empty)
        challengeResultViewHolder = null
        musicPlayer?.playQuizResult2(this, challenge)
    }

    private val showResultRunnable: Runnable = Runnable { this.showChallengeResultView() }

    companion object {
        /**
         * A unique object compared by identity, so no other view tag can match it.
         */
        private val RESULT_VIEW_TAG = Any()
    }
}
