/*
 * Declares question display operations and a kanji-only string check.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.question.Question

interface QuestionUseCase {
    fun writingModelAnswer(question: Question): List<Pair<String, String>>
    fun resultTitle(question: Question): AnnotatedStringWithRuby
    fun resultAnswer(question: Question): String?
}

fun String.isKanji(): Boolean {
    // True when every character lies from '一' to before U+A000; an empty string also gives true.
    return this.all { it >= '一' && it < '\ua000' }
}
