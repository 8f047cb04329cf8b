/*
 * Two cells for a quiz category's survival mode, both built on the category's null quiz and drawn
 * on the bookmarks cell background. The first is a quiz cell whose item relabels that quiz as the
 * survival entry, and a tap on it goes through QuizCellViewModel. On a tap, the second loads the
 * category's saved rankings and lists them in a dialog. It unlocks the click locker once that
 * dialog closes.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.menu.challengelist.QuizCellViewModel
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer

/**
 * Starts the category's survival mode: the app type plays the category's null quiz as survival.
 */
class SurvivalModeViewModel(nullQuiz: Quiz, quizCategory: QuizCategory, clickLocker: ClickLocker) :
    QuizCellViewModel(nullQuiz, clickLocker, R.drawable.qk_challenge_list_bookmarks_quiz_cell_background) {
    /**
     * The item keeps the null quiz's id and image but gives it a new title, so the cell reads as
     * the survival entry.
     */
    override val item: Any?
        get() = StudyObject(quiz.id, "サバイバル", quiz.imageResID)
}

/**
 * The survival mode's ranking: the category's best runs.
 */
class SurvivalModeExtraViewModel(nullQuiz: Quiz, private val quizCategory: QuizCategory, clickLocker: ClickLocker) :
    StudyCellViewModel(clickLocker) {
    override val quiz: Quiz = nullQuiz

    override val item: Any?
        get() = StudyObject(quiz.id, "サバイバル ランキング", quiz.imageResID)

    override fun createRenderer(): QKViewModelCellRenderer =
        ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background)

    override fun select(activity: FragmentActivity) {
        // A category with no saved ranking data gives an empty list rather than null.
        val rankings = UserDataRepositoryImpl.shared.loadRankingData(quizCategory.id)?.rankings.orEmpty()
        // Each ranking becomes one numbered line. For example, the second entry with 120 points
        // and 8 right of 10 answers reads "2位  120点 (8/10問)".
        val lines = rankings.mapIndexed { i, it -> "${i + 1}位  ${it.point}点 (${it.maruCount}/${it.userAnswersCount}問)" }
        // An empty list joins to an empty string, which ifEmpty swaps for the empty-ranking text.
        // The dismiss listener unlocks the click locker however the dialog closes, so cells can be
        // tapped again.
        AlertDialog.Builder(activity)
            .setTitle("サバイバル ランキング")
            .setMessage(lines.joinToString("\n").ifEmpty { activity.getString(R.string.qk_survival_ranking_empty) })
            .setPositiveButton(R.string.qk_ok, null)
            .setOnDismissListener { clickLocker.unlock() }
            .show()
    }
}
