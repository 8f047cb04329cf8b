package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * A kanji-reading question: description 2 is the word to read within the description, and the answer is its
 * reading.
 */
class KanjiYomiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray)
