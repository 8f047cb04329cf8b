/*
 * A named subject level of the flash-card tree, holding its categories with a description and
 * image.
 */
package jp.co.renmeto.quiz_kit.model.ankicard

import androidx.annotation.DrawableRes

class AnkicardSubject(
    val id: String,
    private val name: String,
    val description: String,
    @DrawableRes val imageResID: Int,
    val categories: List<AnkicardCategory>,
) : AnkicardContainer {
    override fun getName(): String = name
}
