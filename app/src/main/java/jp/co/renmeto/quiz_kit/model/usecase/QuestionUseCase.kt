package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.question.Question
import kotlin.Pair

/**
 * The pairs and strings returned here feed result screens and example deep links.
 */
interface QuestionUseCase {
    fun writingModelAnswer(question: Question): List<Pair<String, String>>
    fun resultTitle(question: Question): AnnotatedStringWithRuby
    fun resultAnswer(question: Question): String?
}
