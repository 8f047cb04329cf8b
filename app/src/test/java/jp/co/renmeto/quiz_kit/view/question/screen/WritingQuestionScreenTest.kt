/*
 * Plays the writing question of the first quiz in the shipped "eigo_2" category by typing text and
 * tapping the labels on screen. One test scores with ScoringStandIn running, one with it down and
 * checks the error dialog, and one swaps the page a DynamicHTMLView shows. Scoring answers off the
 * main thread, so waitUntil polls between short sleeps and main-looper idles.
 */
package jp.co.renmeto.quiz_kit.view.question.screen

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import jp.co.renmeto.quiz_kit.model.usecase.ScoringStandIn
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.screenTexts
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.typeText
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.shownText
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.start
import jp.co.renmeto.quiz_kit.view.question.component.DynamicHTMLView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A writing question of the shipped data, answered as a player does: the prompt, the typed answer, 回答終了.
 */
@RunWith(RobolectricTestRunner::class)
class WritingQuestionScreenTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly started
     * activity and challenge.
     */
    private val activity = start(category("eigo_2").quizzes.loadedQuizzes[0]).also { idle(5000) }
    private val challenge = activity.challenge

    @After
    fun tearDown() {
        runPendingFrames()
    }

    @Test
    fun theTypedAnswerIsScoredAndTheQuestionFinishes() {
        // Stopped in finally, so a failing assertion does not leave the scoring server running
        // into the next test.
        val server = ScoringStandIn.start()
        try {
            assertTrue(shownText(activity).contains("Do you think it is good for students to have part-time jobs?"))
            typeText(activity, "I think so. First, they can learn a lot.")
            tapText(activity, "回答終了")
            waitUntil { challenge.result != null }
            assertEquals("I think so. First, they can learn a lot.", WritingScoringUseCaseImpl.shared.result!!.answerText)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withTheServiceDownTheErrorDialogShowsAndOkClosesIt() {
        ScoringStandIn.down().use {
            typeText(activity, "I think so.")
            tapText(activity, "回答終了")
            waitUntil { "Network Error" in screenTexts(activity) }
        }
        // Checked after use has closed the down service: the dialog stays on screen until OK is
        // tapped.
        assertTrue("通信状況をご確認ください。" in screenTexts(activity))

        tapText(activity, "OK")
        assertFalse("Network Error" in screenTexts(activity))
        // Closing the error dialog leaves the challenge without a result, so the question has not
        // finished.
        assertNull(challenge.result)
    }

    @Test
    fun aNewPageForTheSamePlaceReplacesTheOldOne() {
        val html = mutableStateOf("<p>Question one</p>")
        activity.view.addView(ComposeView(activity).apply { setContent { DynamicHTMLView(html.value) } })
        idle(100)
        html.value = "<p>Question two</p>"
        idle(100)
        assertTrue(shownText(activity).contains("<p>Question two</p>"))
        assertFalse(shownText(activity).contains("<p>Question one</p>"))
    }

    /**
     * Lets the scoring run on its own thread, and its answer come back on the main looper.
     */
    private fun waitUntil(done: () -> Boolean) {
        // Gives up after 300 rounds of a 20 ms sleep plus idle(50); the failure message lists the
        // screen texts, so a timeout shows where the screen stopped.
        repeat(300) {
            if (done()) return
            Thread.sleep(20)
            idle(50)
        }
        fail("timed out: ${screenTexts(activity)}")
    }
}
