/*
 * Checks that leaving a running challenge midway finishes the screen and that starting the same
 * quiz again resumes at the second question. There are two ways out: the pause menu item with its
 * confirm dialog, and the go-to-top link on an answer's result. Both tests play the shikaku_1
 * category's first quiz through the shared support object. Each test starts the quiz twice, and
 * the second start reads what the first one saved.
 */
package jp.co.renmeto.quiz_kit.view.challenge

import android.content.DialogInterface
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.answer
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.goOn
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.start
import jp.co.renmeto.quiz_kit.tapText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Leaving a challenge midway, by pausing or by going to the top, keeps its answers: the quiz goes on from there.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengePauseTest {
    /**
     * JUnit builds a new instance for each test, so each test looks the quiz up again through the
     * same category lookup.
     */
    private val quiz = category("shikaku_1").quizzes.loadedQuizzes[0]

    @Test
    fun pausingSavesAndTheQuizGoesOnWhereItStopped() {
        val activity = start(quiz)
        answer(activity, true)
        goOn(activity)

        // The pause item only asks first. The dialog's positive button is what saves and closes,
        // and idle(0) runs the posted work without moving the clock on.
        shadowOf(activity).clickMenuItem(R.id.qk_challenge_menu_pause)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(0)
        assertTrue(activity.isFinishing)

        val again = start(quiz).challenge
        // One answer was given before pausing, so the restored challenge stands at index 1 and
        // still holds that right answer as MARU.
        assertEquals(1, again.status.index)
        assertEquals(listOf(AnswerKind.MARU), again.userAnswers.map { it.answerKind })
    }

    @Test
    fun goingToTheTopFromAnAnswersResultOpensTheTopAndSaves() {
        val activity = start(quiz)
        answer(activity, false)
        // Gives the result of the wrong answer time to come up, so that the top link can be found
        // by its text.
        idle(100)
        val top = tapText(activity, activity.getString(R.string.qk_goto_top))!!

        assertTrue(activity.isFinishing)
        // The target screen is checked by its class name as a string, read from the intent that
        // tapText returns.
        assertEquals("jp.co.renmeto.quiz_kit.view.menu.courselist.DrillStudyAppActivity", top.component?.className)
        // The wrong answer still counts as given, so a new start of the same quiz resumes at index
        // 1.
        assertEquals(1, start(quiz).challenge.status.index)
    }
}
