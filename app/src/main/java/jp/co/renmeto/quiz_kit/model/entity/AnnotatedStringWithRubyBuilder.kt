/*
 * Builds a furigana-carrying string by accumulating styled text segments into an immutable
 * AnnotatedString, recreating it on every addText call. Ruby text, its optional range and the
 * latest strong segment are held as separate builder state until build copies them into an
 * AnnotatedStringWithRuby. buildAnnotatedStringWithRuby creates a builder, runs the block on it
 * and builds, so calls inside the block may come in any order.
 */
package jp.co.renmeto.quiz_kit.model.entity

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/**
 * フリガナ付きの文字列を組み立てる
 */
class AnnotatedStringWithRubyBuilder {
    /**
     * Starts empty, so building before any addText gives empty text.
     */
    private var annotatedString: AnnotatedString = AnnotatedString.Builder().toAnnotatedString()

    private var ruby: String? = null
    private var rubyRange: IntRange? = null
    private var strong: String? = null

    fun addText(
        text: String,
        color: Color? = null,
        isUnderline: Boolean = false,
        horizontalDivider: Boolean = false,
        strong: Boolean = false,
        isBold: Boolean = false
    ) {
        // The existing string is copied into a fresh builder each time, so earlier segments keep
        // their styles.
        val builder = AnnotatedString.Builder()
        builder.append(annotatedString)
        // Null options fall back to unspecified color and no weight or decoration, so the segment
        // inherits surrounding style.
        val span = SpanStyle(
            color = color ?: Color.Unspecified,
            fontWeight = if (isBold) FontWeight.Bold else null,
            textDecoration = if (isUnderline && horizontalDivider) {
                // With both flags set, the two decorations are combined, giving text that is
                // underlined and struck through.
                TextDecoration.Underline + TextDecoration.LineThrough
            } else if (isUnderline) {
                TextDecoration.Underline
            } else if (horizontalDivider) {
                TextDecoration.LineThrough
            } else {
                null
            }
        )
        builder.withStyle(span) {
            append(text)
        }
        annotatedString = builder.toAnnotatedString()
        // Text marked strong becomes strong, and a later strong call replaces an earlier one, so
        // the last strong segment wins.
        if (strong) this.strong = text
    }

    /**
     * Captures the current state, so build may be called repeatedly as more text is added.
     */
    fun build(): AnnotatedStringWithRuby = AnnotatedStringWithRuby(
        annotatedString = annotatedString,
        ruby = ruby,
        rubyRange = rubyRange,
        strong = strong
    )

    /**
     * A later call replaces the earlier ruby; a null range makes the ruby cover the whole text.
     */
    fun setRuby(rubyText: String, range: IntRange? = null) {
        ruby = rubyText
        rubyRange = range
    }
}

/**
 * Builds a string with furigana: the block adds its texts and ruby to the builder.
 */
fun buildAnnotatedStringWithRuby(block: AnnotatedStringWithRubyBuilder.() -> Unit): AnnotatedStringWithRuby =
    AnnotatedStringWithRubyBuilder().apply(block).build()
