/*
 * Holds everything the challenge result screen draws: its title and bar item, the background,
 * which body it shows (the plain list, a web page or a writing result), the sound to play, the
 * result rows, the action buttons and an optional dialog. The nested types are plain values; only
 * sound, cells and dialog are var, so those three can change on an existing state without a copy.
 */
package jp.co.renmeto.quiz_kit.view.result.screen.main

import android.webkit.WebView
import jp.co.renmeto.quiz_kit.model.entity.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.Dialog
import jp.co.renmeto.quiz_kit.view.result.screen.writing.WritingResultViewModel

data class UIState(
    val title: String,
    val barItem: BarItem,
    val background: Int,
    val screen: Screen,
    var sound: Sound,
    var cells: List<Cell>,
    val buttons: List<Button?>,
    var dialog: Dialog?
) {
    data class Sound(val se: String?, val bgm: String?)
    data class BarItem(val icon: Int?, val text: String?)
    sealed class Screen {
        /**
         * Equality holds for any Normal instance and the hash is a fixed constant, so comparing
         * two states never tells one Normal from another.
         */
        object Normal : Screen() {
            override fun equals(other: Any?): Boolean {
                return other is Normal
            }

            override fun hashCode(): Int {
                return -1561686346
            }

            override fun toString(): String {
                return "Normal"
            }
        }
        /**
         * A WebView does not override equals, so two Web states are equal only when they hold the
         * very same view object.
         */
        data class Web(val view: WebView) : Screen()
        data class Writing(val viewModel: WritingResultViewModel) : Screen()
    }
    data class Cell(val title: AnnotatedStringWithRuby,
                    val answer: String?,
                    val answerIcon: Int,
                    val checkIcon: Int?,
                    val hasLink: Boolean,
                    val height: Float)
    data class Button(
        val image: Image,
        val text: Text?,
        val height: Float) {
        data class Image(
            val icon: Int,
            val background: Int,
            val triangle: Int?)

        data class Text(val title: String,
                        val color: Int)
    }
}
