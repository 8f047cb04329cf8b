/*
 * Shows a category's bookmarks quiz with the question count in its label, e.g. "ブックマーク (3問)" for
 * three bookmarks. The nullQuiz passed in is overridden by the bookmarks' own quiz.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryBookmarks
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * The bookmarked questions of a category, played as a quiz; with none bookmarked, a tap tells so.
 */
class BookmarksCell(nullQuiz: Quiz, private val bookmarks: QuizCategoryBookmarks, clickLocker: ClickLocker) :
    QuizCellViewModel(nullQuiz, clickLocker, R.drawable.qk_challenge_list_bookmarks_quiz_cell_background) {
    override val item: Any?
        get() = StudyObject(quiz.id, "ブックマーク (${bookmarks.questions.size}問)", R.drawable.qk_challenge_question_bookmark_on)

    override val quiz: Quiz
        get() = bookmarks.quiz

    override fun select(activity: FragmentActivity) {
        // With no bookmarks the quiz does not start. The lock is released here so the list accepts
        // taps again.
        if (bookmarks.questions.isEmpty()) {
            Toast.makeText(activity, R.string.qk_bookmarks_empty, Toast.LENGTH_SHORT).show()
            clickLocker.unlock()
            return
        }
        super.select(activity)
    }
}
