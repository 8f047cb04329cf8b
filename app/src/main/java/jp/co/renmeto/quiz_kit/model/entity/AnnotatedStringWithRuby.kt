package jp.co.renmeto.quiz_kit.model.entity

import androidx.compose.ui.text.AnnotatedString

/**
 * フリガナ付きの文字列
 */
data class AnnotatedStringWithRuby(
    val annotatedString: AnnotatedString,
    val ruby: String?,
    private val rubyRange: IntRange?,
    val strong: String?
) {
    /**
     * With no explicit range the default spans the whole text, so for "漢字" the range is 0..1 and
     * the distance is 2, the text length.
     */
    val distanceOfRuby: Int
        get() = rangeOfRuby.last + 1 - rangeOfRuby.first

    val rangeOfRuby: IntRange
        get() = rubyRange ?: IntRange(0, annotatedString.text.length - 1)

    val text: String
        get() = annotatedString.text
}
