/*
 * Building a category sets it as the category of each of its cards, which fills their lateinit
 * field.
 */
package jp.co.renmeto.quiz_kit.model.ankicard

import androidx.annotation.DrawableRes

class AnkicardCategory(
    val id: String,
    private val name: String,
    val description: String,
    @DrawableRes val imageResID: Int,
    val ankicards: List<Ankicard>,
) : AnkicardContainer {
    init {
        ankicards.forEach { it.category = this }
    }

    override fun getName(): String = name
}
