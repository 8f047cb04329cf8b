/*
 * Holds the screen's rendered question HTML, a busy flag and an optional dialog, with value
 * equality over all three.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.writing

import jp.co.renmeto.quiz_kit.model.entity.Dialog

/**
 * Because progressing and dialog are var, callers take a copy, change the copy, and assign it, so
 * the stored state object is never changed in place.
 */
public class WritingQuestionUiState(val html: String, var progressing: Boolean, var dialog: Dialog?) {

  /**
   * Called with no arguments, copy returns a fresh instance holding the same three values.
   */
  public fun copy(html: String = this.html, progressing: Boolean = this.progressing,
      dialog: Dialog? = this.dialog
  ): WritingQuestionUiState {
    return WritingQuestionUiState(html, progressing, dialog)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is WritingQuestionUiState) {
      return false
    } else {
      if (this.html != other.html) {
        return false
      } else if (this.progressing != other.progressing) {
        return false
      } else {
        return this.dialog == other.dialog
      }
    }
  }

  override fun hashCode(): Int {
    var result: Int = this.html.hashCode()
    result = result * 31 + this.progressing.hashCode()
    // Combines the field hashes with the multiplier 31. A null dialog contributes 0.
    return result * 31 + (this.dialog?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return "UIState(html=${this.html}, progressing=${this.progressing}, dialog=${this.dialog})"
  }
}
