/*
 * score runs the POST on the IO dispatcher. It then decodes the body first as a result response
 * and, if that fails, as an error response. Only a fully decoded result replaces result, so a
 * thrown error leaves the previous result in place. score, total and totalScore are all read from
 * result, which gives "0/0" before any successful call.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.WritingResultModel
import jp.co.renmeto.quiz_kit.model.entity.type.ErrorType
import jp.co.renmeto.quiz_kit.model.question.Question

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Posts the answer and its question to the scoring service (R.string.qk_writing_scoring_endpoint) as
 * {"question", "answer"} JSON, and keeps the last result. No answer from the service is a NetworkError, an error
 * body an InvalidQuestion with the service's message, anything else unreadable Unknown.
 */
class WritingScoringUseCaseImpl(
    private val endpoint: String = QuizApplication.instance.getString(R.string.qk_writing_scoring_endpoint)
) : WritingScoringUseCase {
    /**
     * Set only at the end of a successful score call, and kept unchanged when score throws.
     */
    override var result: WritingResultModel? = null
        private set

    /**
     * The sum of the perspectives' scores, or 0 when there is no result, no scores or no
     * perspectives.
     */
    override val score: Int
        get() = result?.scores?.perspectives?.sumOf { it.score } ?: 0

    /**
     * Four points for each perspective scored.
     */
    override val total: Int
        get() = (result?.scores?.perspectives?.size ?: 0) * 4

    /**
     * For example, three perspectives scoring 3, 4 and 2 give "9/12".
     */
    override val totalScore: String
        get() = "$score/$total"

    override suspend fun score(answer: String, question: Question) {
        // withContext runs the blocking HTTP call on the IO dispatcher. The typed errors thrown by
        // post propagate out of score.
        val body = withContext(Dispatchers.IO) { post(answer, question) }
        val response = try {
            // A body that is not a result response, such as an error body, falls back to the
            // error-response parse.
            json.decodeFromString<WritingResultModel.APIResponse>(body)
        } catch (e: SerializationException) {
            val error = try {
                json.decodeFromString<WritingResultModel.ErrorResponse>(body).error
            } catch (e: SerializationException) {
                // Neither shape decodes, so the body is unreadable.
                throw ErrorType.Unknown
            }
            // The error object decoded but the result did not, so the service's message is passed
            // on.
            throw ErrorType.InvalidQuestion(error.message)
        }
        // The question's description is stored as the asked text, and description2 is set
        // afterwards as translatedQuestion.
        result = WritingResultModel(question.description, answer, response.judge, response.preScoring, response.scores).also {
            it.translatedQuestion = question.description2
        }
    }

    /**
     * Sends the JSON request and returns the response text. The text comes from the error stream
     * for status 400 and above, and is empty when there is no stream.
     */
    private fun post(answer: String, question: Question): String {
        val request = buildJsonObject {
            put("question", question.description)
            put("answer", answer)
        }.toString()
        val connection = try {
            URL(endpoint).openConnection() as HttpURLConnection
        } catch (e: MalformedURLException) {
            // A malformed endpoint string is reported before any connection is opened.
            throw ErrorType.InvalidURL
        }
        try {
            connection.requestMethod = "POST"
            // Allows 10 seconds to connect and 60 seconds to read the scoring reply.
            connection.connectTimeout = 10_000
            connection.readTimeout = 60_000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(request.toByteArray(Charsets.UTF_8)) }
            // The error stream may be null, which the next line turns into an empty string.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
        } catch (e: IOException) {
            // Any I/O failure while sending or reading becomes a NetworkError.
            throw ErrorType.NetworkError
        } finally {
            // Runs after success and after failure alike.
            connection.disconnect()
        }
    }

    companion object {
        /**
         * Extra keys in the service's replies are skipped instead of failing the decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * A single instance, using the endpoint from resources, created on first use.
         */
        val shared: WritingScoringUseCase by lazy { WritingScoringUseCaseImpl() }
    }
}
