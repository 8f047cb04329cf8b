package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * A quiz with no questions that a cell shows only as a text and an image.
 */
class VirtualTextImageQuiz(quizCategory: QuizCategory, text: String, imageResID: Int) :
    Quiz(quizCategory, "${quizCategory.id}_virtual_$text", text, imageResID)
