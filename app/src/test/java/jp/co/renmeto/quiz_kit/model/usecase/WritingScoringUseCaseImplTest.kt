/*
 * Runs WritingScoringUseCaseImpl against a local scoring server, started on the port of the app's
 * endpoint setting before each test and stopped after it. One test posts an answer and checks the
 * scores, reasons and total it gets back. The other sends the request to a path the server lacks
 * and expects an InvalidQuestion error, with no result kept.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.type.ErrorType
import jp.co.renmeto.quiz_kit.view.challenge.ChallengeTestSupport.category
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import writingscoring.WritingScoringServer

@RunWith(RobolectricTestRunner::class)
class WritingScoringUseCaseImplTest {
    private lateinit var server: WritingScoringServer
    /**
     * The first question of the eigo_2 category, looked up again on each read.
     */
    private val question get() = category("eigo_2").quizzes.allQuestions[0]

    @Before
    fun startStandIn() {
        server = ScoringStandIn.start()
    }

    @After
    fun stopStandIn() {
        server.stop()
    }

    @Test
    fun scoresTheAnswerItPosts() = runBlocking {
        val useCase = WritingScoringUseCaseImpl()
        val answer = "i think students should work. First, they can learn a lot"
        useCase.score(answer, question)

        val result = useCase.result!!
        assertEquals(answer, result.answerText)
        assertEquals(question.description, result.question)
        // The reasons come from the server's reply to this answer; the grammar reason quotes the
        // answer's start, cut off with an ellipsis.
        assertTrue(result.scores.content!!.formatted_reason.contains("first"))
        assertTrue(result.scores.grammar!!.formatted_reason.contains("i think students…"))
        assertTrue(result.scores.grammar!!.score < 4)
        // The total text is the sum of the perspective scores over 16.
        assertEquals("${result.scores.perspectives.sumOf { it.score }}/16", useCase.totalScore)
    }

    @Test
    fun anErrorBodyIsAnInvalidQuestionWithTheServicesMessage() = runBlocking {
        // Replacing /score with /nothing in the endpoint makes the server answer with an error
        // body, whose message the error must carry.
        val useCase = WritingScoringUseCaseImpl(getApplication().getString(R.string.qk_writing_scoring_endpoint).replace("/score", "/nothing"))
        val error = runCatching { useCase.score("I think so.", question) }.exceptionOrNull()
        assertTrue(error is ErrorType.InvalidQuestion && error.localizedDescription.endsWith("No such endpoint: /nothing"))
        assertEquals(null, useCase.result)
    }
}
