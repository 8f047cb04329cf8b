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
)
