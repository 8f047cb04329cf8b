package jp.co.renmeto.quiz_kit.view.result

import android.graphics.Bitmap
import android.graphics.Canvas
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCaseImpl
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.answer
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.goOn
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.shownDrawables
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.start
import jp.co.renmeto.quiz_kit.view.question.activity.QuizChallengeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ChallengeResultTest {
    @After
    fun frames() = runPendingFrames()

    /**
     * Plays the category's first quiz to its results: a right answer, a wrong one and a time-over.
     */
    private fun playToResults(categoryId: String, quizIndex: Int = 0): QuizChallengeActivity {
        val activity = start(category(categoryId).quizzes.loadedQuizzes[quizIndex])
        answer(activity, true)
        goOn(activity)
        answer(activity, false)
        goOn(activity)
        idle(activity.challenge.challengeTime + 1000L)
        goOn(activity)
        return activity
    }

    @Test
    fun theResultsShowARowForEachAnswerWithItsMarkTitleAndAnswerAndTheButtons() {
        val activity = playToResults("yomi_1")
        val texts = screenTexts(activity)
        activity.challenge.userAnswers.forEach {
            val title = QuestionUseCaseImpl.shared.resultTitle(it.question)
            assertTrue("${title.text} in $texts", title.text in texts)
            title.ruby?.let { ruby -> assertTrue(ruby in texts) }
        }
        listOf(R.string.qk_goto_top, R.string.qk_retry, R.string.qk_next).forEach { assertTrue(activity.getString(it) in texts) }
        assertEquals(activity.getString(R.string.qk_challenge_result_title), activity.title)
        val marks = shownDrawables(activity)
        listOf(R.drawable.qk_challenge_result_answer_maru, R.drawable.qk_challenge_result_answer_batsu, R.drawable.qk_challenge_result_answer_timeover)
            .forEach { assertTrue(it in marks) }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/challenge-result.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
