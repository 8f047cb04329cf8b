package jp.co.renmeto.quiz_kit.model.entity

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/**
 * フリガナ付きの文字列を組み立てる
 */
class AnnotatedStringWithRubyBuilder {
    private var annotatedString: AnnotatedString = AnnotatedString.Builder().toAnnotatedString()

    private var ruby: String? = null
    private var rubyRange: IntRange? = null
    private var strong: String? = null

    fun addText(
        text: String,
        color: Color? = null,
        underline: Boolean = false,
        strikethrough: Boolean = false
    ) {
        // Rebuilding from the previous value keeps every earlier span; each call appends one
        // styled segment and nothing is removed.
        val builder = AnnotatedString.Builder()
        builder.append(annotatedString)
        val span = SpanStyle(
            color = color ?: Color.Unspecified,
            textDecoration = if (underline && strikethrough) {
                // Both flags combine into a single decoration so neither line is lost.
                TextDecoration.Underline + TextDecoration.LineThrough
            } else if (underline) {
                TextDecoration.Underline
            } else if (strikethrough) {
                TextDecoration.LineThrough
            } else {
                null
            }
        )
        builder.withStyle(span) {
            append(text)
        }
        annotatedString = builder.toAnnotatedString()
        // Only colored text becomes strong, and a later colored call replaces an earlier one, so
        // the last colored segment wins.
        if (color != null) strong = text
    }

    fun build(): AnnotatedStringWithRuby = AnnotatedStringWithRuby(
        annotatedString = annotatedString,
        ruby = ruby,
        rubyRange = rubyRange,
        strong = strong
    )

    /**
     * Passing no range clears any earlier one, and the built value then falls back to covering the
     * whole text.
     */
    fun setRuby(rubyText: String, range: IntRange? = null) {
        ruby = rubyText
        rubyRange = range
    }
}
