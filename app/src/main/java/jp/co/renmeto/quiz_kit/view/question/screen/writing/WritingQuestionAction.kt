/*
 * Defines the events the writing-question screen sends to its view model's dispatch. Two singleton
 * events carry no data. The two class events compare and hash by their single payload, so events
 * with equal payloads are equal.
 */
package jp.co.renmeto.quiz_kit.view.question.screen.writing

public sealed class WritingQuestionAction {
  /**
   * A singleton with a fixed hash code, so equals and hashCode agree for its one instance.
   */
  public object OnAppearAction : WritingQuestionAction() {
    override fun equals(other: Any?): Boolean {
      return this === other || other is WritingQuestionAction.OnAppearAction
    }

    override fun hashCode(): Int {
      return 378065852
    }

    override fun toString(): String {
      return "OnAppear"
    }
  }

  public object OnDisappearAction : WritingQuestionAction() {
    override fun equals(other: Any?): Boolean {
      return this === other || other is WritingQuestionAction.OnDisappearAction
    }

    override fun hashCode(): Int {
      return -619699172
    }

    override fun toString(): String {
      return "OnDisappear"
    }
  }

  /**
   * Carries the entered text that the view model scores as the answer.
   */
  public class OnTapButtonAction(val text: String) : WritingQuestionAction() {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is WritingQuestionAction.OnTapButtonAction) {
        return false
      } else {
        return this.text == other.text
      }
    }

    override fun hashCode(): Int {
      return this.text.hashCode()
    }

    override fun toString(): String {
      return "OnTapButton(text=${this.text})"
    }
  }

  /**
   * The index picks an entry in the shown dialog's action list. A null index means dismiss the
   * dialog without running any action.
   */
  public class OnTapDialogAction(val index: Int?) : WritingQuestionAction() {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is WritingQuestionAction.OnTapDialogAction) {
        return false
      } else {
        return this.index == other.index
      }
    }

    override fun hashCode(): Int {
      // A null index hashes to 0, which matches equals treating two null indexes as equal.
      return this.index?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "OnTapDialog(index=${this.index})"
    }
  }
}
