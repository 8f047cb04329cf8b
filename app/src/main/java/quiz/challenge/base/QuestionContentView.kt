/*
 * Base for the question area of a challenge screen. It inflates a container layout against the
 * activity's content view, finds or adopts a description view and an optional share button, and
 * forwards challenge events (start, question set, result, finish) to the description view and to
 * any user IO view. setChallenge is the main entry point: it records the question, lets subclasses
 * react before and after the child views are filled, and by default asks the activity to start the
 * question flow. Moving to the next question and finishing are posted to a main-looper Handler
 * instead of being called directly. Sharing sends a text message and, when a subclass enables it,
 * a bitmap drawn from the description view with caption lines.
 */
package quiz.challenge.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.ColorInt
import java.util.Locale
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.AppUtil
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionIndexView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.UserIOView
import jp.co.renmeto.quiz_kit.view.question.activity.ChallengeActivity
import sharing.ShareHelper

abstract class QuestionContentView {
  /**
   * Read once from activity.challenge at construction; challengeValue returns this same reference.
   */
  private val challenge: Challenge

  val container: ViewGroup
  /**
   * Subclasses assign this through the protected setter; until one does, every call made through
   * it is skipped.
   */
  var userIOView: UserIOView? = null
    protected set

  val descriptionView: QuestionDescriptionView?
  var currentQuestion: Question? = null
    private set
  val challengeValue: Challenge
    get() = challenge
  private var showAnswer = false
  private var showHint = false
  open val isAnswerSubmitted: Boolean
    get() = answerSubmitted
  private var answerSubmitted = false

  /**
   * Bound to the main looper, so runnables posted here run on the UI thread after the current
   * message finishes rather than inside the caller.
   */
  private val handler: Handler = Handler(Looper.getMainLooper())

  val activity: ChallengeActivity

  val shareButton: ImageButton?
  protected open fun postFinish() {
    handler.post(finishRunnable)
  }

  protected fun postNextQuestion() {
    handler.post(nextQuestionRunnable)
  }

  constructor(activity: ChallengeActivity, containerLayoutResourceId: Int, descriptionViewRid: Int, shareImageButtonRid: Int) : this(activity, containerLayoutResourceId, descriptionViewRid, null, shareImageButtonRid)
  constructor(activity: ChallengeActivity, containerLayoutResourceId: Int, presetQuestionDescriptionView: QuestionDescriptionView?, shareImageButtonRid: Int) : this(activity, containerLayoutResourceId, 0, presetQuestionDescriptionView, shareImageButtonRid)

  /**
   * With attachToRoot set to false, the container gets layout params from activity.contentView but
   * is not added to it.
   */
  constructor(activity: ChallengeActivity, containerLayoutResourceId: Int, descriptionViewRid: Int, presetQuestionDescriptionView: QuestionDescriptionView?, shareImageButtonRid: Int) {
    this.activity = activity
    challenge = activity.challenge
    container = LayoutInflater.from(activity)
      .inflate(containerLayoutResourceId, activity.contentView, false) as ViewGroup
    // An id of 0 means the caller supplied no id; the preset view is used and given a fixed id. If
    // the id is 0 and the preset is null, descriptionView stays null.
    if (descriptionViewRid != 0) {
      descriptionView = container.findViewById(descriptionViewRid)
    } else {
      descriptionView = presetQuestionDescriptionView
      presetQuestionDescriptionView?.setId(R.id.qk_challenge_question_description)
    }
    // The result is null when the id is 0 or no matching view is found. In safe mode the button is
    // made invisible but keeps its space and its click listener.
    shareButton = if (shareImageButtonRid != 0) {
      container.findViewById<ImageButton>(shareImageButtonRid)?.apply {
        setOnClickListener { onShareButtonClick(it) }
        if (activity.resources.getBoolean(R.bool.qk_safe_mode)) {
          visibility = View.INVISIBLE
        }
      }
    } else {
      null
    }
  }

  private fun onShareButtonClick(view: View?) {
    // Disables the button while share runs, to block repeated taps, and enables it again once
    // share returns.
    view?.isEnabled = false
    share(ShareType.Others)
    view?.isEnabled = true
  }

  private fun goToNextQuestion() {
    activity.startQuestionFlow()
  }

  private fun finishChallenge() {
    activity.goNext()
  }

  fun onChallengeFinish(challenge: Challenge) {
    descriptionView?.onChallengeFinish(challenge)
  }

  open fun onChallengeStart(challenge: Challenge) {
    descriptionView?.onChallengeStart(challenge)
    userIOView?.onChallengeStart(challenge)
  }

  open fun onIdle() {}

  /**
   * The question starts: its clock runs and answers count from now.
   */
  open fun onQuestionStart() {}

  /**
   * Covers the question so it cannot be read, as while the challenge waits.
   */
  open fun showOverlay(animated: Boolean) {
    // The foreground drawable is drawn above every child of the container; the base class ignores
    // the animated flag.
    container.foreground = ColorDrawable(OVERLAY_COLOR)
  }

  open fun hideOverlay(animated: Boolean) {
    container.foreground = null
  }

  /**
   * The view hidden in safe mode: the share button.
   */
  fun safeModeHiddenView(): View? = shareButton

  open fun onShowQuestionResult(challenge: Challenge, userAnswer: UserAnswer) {
    descriptionView?.onShowQuestionResult()
  }

  /**
   * The description view is told first, then the finish step is posted, so activity.goNext runs on
   * a later loop pass.
   */
  open fun onOutOfQuestion() {
    descriptionView?.onOutQuestion()
    postFinish()
  }

  open fun setChallenge(challenge: Challenge) {
    // Order matters: subclasses see the question in onQuestionSelected before the child views get
    // the challenge, and in onQuestionReady after. A null currentQuestion skips both hooks, but
    // the child views are still updated.
    currentQuestion = challenge.currentQuestion
    currentQuestion?.let { onQuestionSelected(it) }
    setShowAnswer(false)
    userIOView?.setQuestionWithChallenge(challenge)
    descriptionView?.setQuestionWithChallenge(challenge)
    currentQuestion?.let { onQuestionReady(it) }
    // shouldAutoAdvance returns autoAdvance, which is always true, so unless a subclass overrides
    // it every setChallenge starts the question flow.
    if (shouldAutoAdvance()) {
      activity.startQuestionFlow()
    }
    container.invalidate()
  }

  open fun setShowAnswer(showAnswer: Boolean) {
    this.showAnswer = showAnswer
    descriptionView?.setShowAnswer(showAnswer)
  }

  open fun setShowHint(showHint: Boolean) {
    this.showHint = showHint
    descriptionView?.setShowHint(showHint)
  }

  protected open fun shouldAutoAdvance(): Boolean {
    return autoAdvance
  }

  open val questionIndexView: QuestionIndexViewInterface
    get() = NullQuestionIndexView

  open fun share(shareType: ShareType) {
    // Does nothing when no question is set.
    currentQuestion?.let { question ->
      ShareHelper.share(
        activity,
        shareType,
        activity.getString(R.string.qk_message_share_title),
        buildShareMessage(question),
        createShareBitmap()
      )
    }
  }

  protected open fun onQuestionReady(question: Question) {}
  protected open fun onQuestionSelected(question: Question) {}
  open val shareTextPrefix: String
    get() = ""

  open val isShareImageEnabled: Boolean
    get() = false

  open fun createShareBitmap(): Bitmap? {
    // Returns null unless a subclass enables share images, or when there is no description view.
    if (!isShareImageEnabled) {
      return null
    }
    val descriptionView = descriptionView ?: return null
    val drawingRect = AppUtil.shareImageRect()
    val bitmap =
      Bitmap.createBitmap(drawingRect.width(), drawingRect.height(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    if (descriptionView.getBackgroundDrawableResourceIDForDrawImage() != 0) {
      val backgroundBitmap = AppUtil.decodeBitmap(
        activity,
        descriptionView.getBackgroundDrawableResourceIDForDrawImage()
      )
      // The background is scaled from its full size into drawingRect and recycled once drawn. If
      // decoding fails, the content is drawn over a blank bitmap.
      if (backgroundBitmap != null) {
        canvas.drawBitmap(backgroundBitmap, Rect(0, 0, backgroundBitmap.width, backgroundBitmap.height), drawingRect, null)
        descriptionView.drawContent(canvas)
        backgroundBitmap.recycle()
      } else {
        descriptionView.drawContent(canvas)
      }
    } else {
      descriptionView.drawContent(canvas)
    }
    drawShareText(canvas, drawingRect)
    return bitmap
  }

  /**
   * Draws three 24-pixel-high text lines across the full width, stopping early when no question is
   * set. With the default textHeight of 56, the second makeRect argument is 4 for the title, 28
   * for the category and drawingRect.height() - 40 for the closing prompt. strokeColor is used as
   * the paint colour.
   */
  fun drawShareText(
    canvas: Canvas,
    drawingRect: Rect,
    @ColorInt strokeColor: Int = Color.BLACK,
    textHeight: Int = 56
  ) {
    val question = currentQuestion ?: return
    val paint = Paint()
    paint.textSize = 20f
    paint.color = strokeColor
    paint.typeface = Typeface.DEFAULT_BOLD
    paint.isAntiAlias = true
    AppUtil.drawTextInRect(
      canvas,
      QuizRuntime.app.getShareTitle(activity),
      AppUtil.makeRect(0, textHeight / 2 - 24, drawingRect.width(), 24),
      paint
    )
    AppUtil.drawTextInRect(
      canvas,
      question.buildQuestionCategoryString(),
      AppUtil.makeRect(0, textHeight / 2, drawingRect.width(), 24),
      paint
    )
    AppUtil.drawTextInRect(
      canvas,
      activity.getString(R.string.qk_tell_me_the_answer_of_the_question),
      AppUtil.makeRect(
        0,
        drawingRect.height() - textHeight / 2 - 12,
        drawingRect.width(),
        24
      ),
      paint
    )
  }

  private fun buildShareMessage(question: Question): String {
    // A blank prefix, including the default empty one, falls back to the standard prompt string.
    // The inner text becomes "prompt (shareTitle category)" before getShareAppMessage wraps it.
    var promptText = shareTextPrefix
    if (promptText.isBlank()) {
      promptText = activity.resources.getString(R.string.qk_tell_me_the_answer_of_the_question)
    }
    return QuizRuntime.app.getShareAppMessage(
      activity,
      String.format(
        Locale.JAPAN,
        "%s (%s %s)",
        promptText,
        QuizRuntime.app.getShareTitle(activity),
        question.buildQuestionCategoryString()
      )
    )
  }

  /**
   * Each runnable is built once, so the same instance is posted every time.
   */
  private val nextQuestionRunnable = Runnable { goToNextQuestion() }
  private val finishRunnable = Runnable { finishChallenge() }
  private val autoAdvance = true

  companion object {
    private const val OVERLAY_COLOR = 0xE0FFFFFF.toInt()
  }
}
