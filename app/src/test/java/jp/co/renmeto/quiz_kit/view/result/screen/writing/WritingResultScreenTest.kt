/*
 * Scores an answer to the first question of the shipped "eigo_2" category with the shared
 * WritingScoringUseCaseImpl against ScoringStandIn, then shows WritingResultScreen for that
 * question in a bare ComponentActivity. The screen's texts are checked against the result the use
 * case keeps, so scoring has to finish before the screen is set. Each test instance starts its own
 * server, and tearDown stops it.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.writing

import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import jp.co.renmeto.quiz_kit.model.usecase.ScoringStandIn
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.views
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The result of a writing question scored by the stand-in, as its screen shows it.
 */
@RunWith(RobolectricTestRunner::class)
class WritingResultScreenTest {
    private val question = category("eigo_2").quizzes.allQuestions[0]
    private val server = ScoringStandIn.start()

    @After
    fun tearDown() {
        server.stop()
        runPendingFrames()
    }

    private fun showResultOf(answer: String): ComponentActivity {
        // runBlocking holds the test until scoring ends, so shared.result is set before the screen
        // is composed.
        runBlocking { WritingScoringUseCaseImpl.shared.score(answer, question) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { WritingResultScreen(Modifier, WritingResultViewModel(question)) }
        idle(0)
        return activity
    }

    @Test
    fun showsTheQuestionTheAnswerTheScoresAndTheModelAnswers() {
        val answer = "I think students should have part-time jobs. First, they can learn about work. Second, they can get money."
        val activity = showResultOf(answer)
        val texts = screenTexts(activity)
        val result = WritingScoringUseCaseImpl.shared.result!!

        // The question is shown as HTML in the only WebView; the Robolectric shadow keeps the data
        // last loaded into it.
        val page = views(activity.window.decorView).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("part-time jobs?"))
        assertTrue(answer in texts)
        assertTrue("総合得点" in texts && WritingScoringUseCaseImpl.shared.totalScore in texts)
        // Each perspective shows its title, its score out of 4 (for example "3/4" for a score of
        // 3), and its formatted reason.
        listOf("内容" to result.scores.content!!, "構成" to result.scores.structure!!,
            "語彙" to result.scores.vocabulary!!, "文法" to result.scores.grammar!!).forEach { (title, perspective) ->
            assertTrue(title in texts && "${perspective.score}/4" in texts && perspective.formatted_reason in texts)
        }
        assertTrue("質問に対して、肯定的に答える場合の解答です。" in texts && "質問に対して、否定的に答える場合の解答です。" in texts)
        // Each ';'-separated part of the explanation must be on screen.
        assertTrue(question.answerExplanation.split(";").all { it in texts })
    }

    @Test
    fun anEmptyAnswerShowsUnansweredAndTheReasonInsteadOfScores() {
        val texts = screenTexts(showResultOf(""))

        assertTrue("未入力" in texts)
        assertTrue(WritingScoringUseCaseImpl.shared.result!!.preScoring.reason in texts)
        // No perspective title is shown for an empty answer.
        assertFalse("内容" in texts)
    }
}
