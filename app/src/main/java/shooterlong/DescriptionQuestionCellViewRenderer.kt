package shooterlong

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import renderer.ShooterQuestionCellViewRenderer

/**
 * A row for a long question: its first line, then the right answer.
 */
class DescriptionQuestionCellViewRenderer(inflater: LayoutInflater, @LayoutRes layoutResId: Int) :
    ShooterQuestionCellViewRenderer(inflater, layoutResId) {
    /**
     * Keeps only the first line of description. An empty description yields one empty line, so
     * first() does not throw.
     */
    override fun rowText(userAnswer: UserAnswer): String =
        userAnswer.question.description.lineSequence().first() + "\n正解：" + userAnswer.question.answer
}
