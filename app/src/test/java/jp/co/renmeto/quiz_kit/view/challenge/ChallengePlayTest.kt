/*
 * Plays one full challenge for each category id listed in the companion, with the parameterised
 * runner making one case per id, named after it. Each case starts the category's first quiz,
 * answers the first question right and the second wrong, and lets the third run out of time. It
 * then expects the challenge to be over with a result, so each such quiz must hold three
 * questions. Finally it taps next and checks that the same screen moves on to the category's
 * second quiz.
 */
package jp.co.renmeto.quiz_kit.view.challenge

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.runPendingFrames
import jp.co.renmeto.quiz_kit.tapText
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.answer
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.goOn
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.idle
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.shownDrawables
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.shownText
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.soundPlayed
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner

/**
 * A challenge of each kind of builder, played from its category's first quiz on the shipped questions: a right
 * answer, a wrong one and a time-over, until the challenge ends and the results' next button brings the next quiz.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class ChallengePlayTest(private val categoryId: String) {
    @After
    fun frames() = runPendingFrames()

    @Test
    fun answersRightWrongAndTimeOverToTheChallengesEnd() {
        val quizzes = category(categoryId).quizzes.loadedQuizzes
        val activity = start(quizzes[0])
        val challenge = activity.challenge
        assertEquals(quizzes[0].id, challenge.challengeID)

        // Only the description's last four characters are searched for. The search covers visible
        // texts and the HTML loaded into any web view, so the check passes whichever kind of view
        // shows the question.
        assertTrue(shownText(activity).contains(challenge.currentQuestion.description.takeLast(4)))
        answer(activity, true)
        assertEquals(AnswerKind.MARU, challenge.userAnswers.last().answerKind)
        assertTrue(soundPlayed(R.raw.qk_challenge_maru))
        assertTrue(R.drawable.qk_challenge_result_answer_maru in shownDrawables(activity))
        goOn(activity)

        // goOn taps next when it is shown and then idles 2000 ms, after which the second question
        // must be current.
        assertEquals(1, challenge.status.index)
        assertTrue(shownText(activity).contains(challenge.currentQuestion.description.takeLast(4)))
        answer(activity, false)
        assertEquals(AnswerKind.BATSU, challenge.userAnswers.last().answerKind)
        assertTrue(soundPlayed(R.raw.qk_challenge_batsu))
        goOn(activity)

        // The third question gets no answer, and idling one second past challengeTime lets its
        // clock run out. For example, a challengeTime of 10000 idles 11000 ms, which takes
        // challengeTime to be in milliseconds like idle's argument.
        idle(challenge.challengeTime + 1000L)
        assertEquals(AnswerKind.TIMEOVER, challenge.userAnswers.last().answerKind)
        goOn(activity)

        // Three answers end this challenge, so by now it holds a result.
        assertNotNull(challenge.result)
        tapText(activity, activity.getString(R.string.qk_next))
        // The challenge is read again from the activity, because its id has to be the second
        // quiz's after the next button.
        assertEquals(quizzes[1].id, activity.challenge.challengeID)
        assertTrue(shownText(activity).contains(activity.challenge.currentQuestion.description.takeLast(4)))
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun categories() = listOf(
            "yomi_1", "yomi_2", "yomi_3", "kaki_1", "sugaku_1", "sugaku_2",
            "shikaku_1", "shikaku_2", "boki_1", "boki_2", "shikaku_3",
        ).map { arrayOf(it) }
    }
}
