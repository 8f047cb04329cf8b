package jp.co.renmeto.quiz_kit.view.challenge

import android.animation.ValueAnimator
import android.content.Intent
import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import intents.QuizCategoryIntentReader
import intents.QuizIntents
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.start as startScreen
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.view.challenge.common.MCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad.MathKeyPadQuestionView
import jp.co.renmeto.quiz_kit.view.menu.challengelist.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.question.activity.QuizChallengeActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Plays challenges the way a player does: starts the screen as the menu's cells do, taps and keys answers, lets the
 * clock run on the main looper.
 */
object ChallengeTestSupport {
    fun category(id: String): QuizCategory =
        QuizRuntime.model.quizCategories.first { it.id == id }

    /**
     * Animations end at once, as with animations off on a device: under Robolectric a running animation (shuriken
     * fly until the question is answered) would run the clock on while the looper idles.
     */
    fun start(quiz: Quiz): QuizChallengeActivity {
        // setDurationScale is not in the public SDK, so it is called through reflection. A scale
        // of 0 makes every ValueAnimator end at once.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        return startScreen(QuizChallengeActivity::class.java, Intent().also { QuizIntents.putQuiz(it, quiz) })
    }

    /**
     * The category's challenge list as its menu cell opens it, its first-visit help closed.
     */
    fun challengeList(id: String): DrillChallengeListActivity =
        startScreen(DrillChallengeListActivity::class.java, Intent().also { QuizCategoryIntentReader.putQuizCategory(it, category(id)) })
            .also { if ("OK" in screenTexts(it)) tapText(it, "OK") }

    fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Taps a right or a wrong choice, or keys the answer (or a wrong one) in and decides. A kind that lets the player
     * try again after a wrong choice then gets the right one, which closes the question.
     */
    fun answer(activity: QuizChallengeActivity, right: Boolean) {
        val question = activity.challenge.currentQuestion
        val answered = activity.challenge.userAnswers.size
        when (val content = activity.contentViewHolder) {
            is MCQuestionContentViewHolder -> {
                // Each choice button's tag is its index into answerKinds. The first button whose
                // kind matches the wanted rightness is pressed.
                content.choiceButtons.first { (question.answerKinds[it.tag as Int] == AnswerKind.MARU) == right }.performClick()
                // A wrong choice that recorded no answer means this kind lets the player retry, so
                // the right choice follows.
                if (!right && activity.challenge.userAnswers.size == answered) {
                    answer(activity, true)
                }
            }
            is MathKeyPadQuestionView -> {
                // Every character becomes a key: an answer of "1,2" is keyed as "1", "→", "2", and
                // a part with several digits is keyed digit by digit.
                val keys = if (right) question.answer.split(",").joinToString("→").map { it.toString() } else listOf("9", "9")
                (keys + "決定").forEach { key(activity, it) }
            }
            else -> error("no way to answer ${content?.javaClass}")
        }
    }

    fun key(activity: QuizChallengeActivity, label: String) {
        views(activity.findViewById(R.id.qk_challenge_question_user_input)).filterIsInstance<Button>()
            .first { it.text.toString() == label }.performClick()
    }

    /**
     * Taps the result's next button when the player is to go on by hand, and lets the next question come.
     */
    fun goOn(activity: QuizChallengeActivity) {
        // Only a visible next button counts. When none shows, the challenge goes on by itself, and
        // the 2 s idle brings the next question.
        visibleViews(activity.window.decorView).filterIsInstance<Button>()
            .firstOrNull { it.text.toString() == activity.getString(R.string.qk_next) }?.performClick()
        idle(2000)
    }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * A view that is not visible hides its whole subtree, so its children are skipped.
     */
    fun visibleViews(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { visibleViews(view.getChildAt(it)) } else emptyList()

    /**
     * The texts on screen, and the pages loaded in its web views.
     */
    fun shownText(activity: QuizChallengeActivity): String = visibleViews(activity.window.decorView).joinToString("\n") {
        when (it) {
            is TextView -> it.text.toString()
            is WebView -> shadowOf(it).lastLoadDataWithBaseURL?.data ?: ""
            else -> ""
        }
    }

    fun shownDrawables(activity: QuizChallengeActivity): List<Int> =
        visibleViews(activity.window.decorView).filterIsInstance<ImageView>()
            .mapNotNull { it.drawable?.let { d -> shadowOf(d).createdFromResId } }

    fun soundPlayed(resID: Int): Boolean {
        // soundPool is private in GR, so it is read through reflection from GR.instance.
        val soundPool = GR::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(GR.instance) as SoundPool
        return shadowOf(soundPool).wasResourcePlayed(resID)
    }
}
