/*
 * Plays the sugaku_1 category's second quiz by the key pad. First it draws a stroke on the
 * handwriting view and clears it with the note clear button, then it opens and closes the note
 * dialog. Three answers are then keyed: 1, then 3, then 3 and 2 joined by the arrow key. Each key
 * is found by its label among the buttons under the user input view, so these labels must match
 * the pad's. The final check expects all three answers as MARU, so they must be that quiz's right
 * answers.
 */
package jp.co.renmeto.quiz_kit.view.challenge

import android.view.MotionEvent
import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.goOn
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.key
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.shownText
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.soundPlayed
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.start
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.views
import jp.co.renmeto.quiz_kit.view.challenge.common.TegakiNoteView
import jp.co.renmeto.quiz_kit.view.challenge.math_jax_key_pad.MathKeyPadUserInputView
import jp.co.renmeto.quiz_kit.view.common.component.TegakiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The maths questions are keyed in on the key pad, worked out on the scratch pad or the note on the way.
 */
@RunWith(RobolectricTestRunner::class)
class MathKeyPadTest {
    @Test
    fun keysAnswersInWorkingThemOutOnTheScratchPadAndTheNote() {
        val activity = start(category("sugaku_1").quizzes.loadedQuizzes[1])
        val tegaki = activity.findViewById<TegakiView>(R.id.qk_challenge_question_tegaki)
        // A down, a move and an up at one point, all stamped at time 0, make a stroke that turns
        // isBlank false.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            tegaki.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 20f, 20f, 0))
        }
        assertFalse(tegaki.isBlank)
        activity.findViewById<View>(R.id.qk_challenge_question_note_clear_button).performClick()
        assertTrue(tegaki.isBlank)
        // Clearing also plays the clear sound, which is checked through the sound pool's shadow.
        assertTrue(soundPlayed(R.raw.qk_challenge_tegaki_user_clear))

        activity.findViewById<View>(R.id.qk_challenge_question_kami_button).performClick()
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TegakiNoteView })
        ShadowDialog.getLatestDialog().dismiss()

        key(activity, "1")
        // The keyed digit appears inside a span in the question's HTML, so the web view's loaded
        // page is searched for it.
        assertTrue(shownText(activity).contains(">1</span>"))
        key(activity, "決定")
        goOn(activity)
        key(activity, "3")
        key(activity, "決定")
        goOn(activity)

        val keyPad = activity.findViewById<MathKeyPadUserInputView>(R.id.qk_challenge_question_user_input)
        // By the third question the pad's next button is visible. This answer is then keyed as two
        // values, 3 and 2, with the arrow key between them, and decided.
        assertEquals(View.VISIBLE, keyPad.nextButton.visibility)
        listOf("3", "→", "2", "決定").forEach { key(activity, it) }
        // Exactly three answers are recorded, all right, one for each question keyed above.
        assertEquals(List(3) { AnswerKind.MARU }, activity.challenge.userAnswers.map { it.answerKind })
    }
}
