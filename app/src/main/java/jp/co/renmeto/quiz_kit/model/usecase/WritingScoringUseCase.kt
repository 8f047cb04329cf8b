/*
 * Declares scoring of a written answer. The suspending score call grades an answer for a question
 * and can fail with I/O, network, unknown or JSON errors. Read-only properties expose score,
 * total, a text total and an optional result model.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import java.io.IOException

import jp.co.renmeto.quiz_kit.model.entity.data.WritingResultModel
import jp.co.renmeto.quiz_kit.model.entity.type.ErrorType
import jp.co.renmeto.quiz_kit.model.question.Question

import org.json.JSONException

interface WritingScoringUseCase {
    val score: Int
    val total: Int
    val totalScore: String
    val result: WritingResultModel?

    @Throws(
        IOException::class,
        ErrorType.NetworkError::class,
        ErrorType.Unknown::class,
        JSONException::class
    )
    suspend fun score(answer: String, question: Question)
}
