package jp.co.renmeto.quiz_kit.model.ankicard

import androidx.annotation.DrawableRes

/**
 * A flash card: its text, in which parts marked [[...]] are hidden until the card is turned, and its status.
 */
class Ankicard(
    val id: String,
    val number: Int,
    val description: String,
    @DrawableRes val imageResID: Int,
    var status: AnkicardStatus,
) {
    enum class DescriptionPartType {
        Text,
        Answer,
    }

    class DescriptionPart(val type: DescriptionPartType, val text: String)

    /**
     * The category holding the card, set by the category when it is built.
     */
    lateinit var category: AnkicardCategory

    /**
     * 0 is the "no resource" ID.
     */
    val hasImage: Boolean
        get() = imageResID != 0

    /**
     * The text cut at the [[...]] marks: the marked parts are answers, the rest plain text; empty parts are left out.
     */
    val descriptionParts: List<DescriptionPart> by lazy {
        val parts = mutableListOf<DescriptionPart>()
        var start = 0
        // Example: "a [[b]]c" gives Text "a ", Answer "b" and Text "c". The lazy (.*?) ends each
        // answer at the first "]]", so "[[x]] [[y]]" gives two answers. "." does not match a line
        // break, so a mark that spans lines stays plain text.
        ANSWER_MARK.findAll(description).forEach {
            parts.add(DescriptionPart(DescriptionPartType.Text, description.substring(start, it.range.first)))
            parts.add(DescriptionPart(DescriptionPartType.Answer, it.groupValues[1]))
            start = it.range.last + 1
        }
        parts.add(DescriptionPart(DescriptionPartType.Text, description.substring(start)))
        // A description that starts or ends with a mark gives no empty Text part, and "[[]]" gives
        // no Answer.
        parts.filter { it.text.isNotEmpty() }
    }

    companion object {
        private val ANSWER_MARK = Regex("""\[\[(.*?)]]""")
    }
}
