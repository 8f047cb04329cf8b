/*
 * Builds the fixed cells at the head of a subject-group menu: one opens the flash cards, one opens
 * a bundled HTML page about the exam, and one shows a quiz picked by the day of the year. Each is
 * a StudyCellViewModel, so each tap first takes the click locker. Only the first two make their
 * item when the cell is made; the third rebuilds it on each read.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.ankicard.AnkicardSortingActivity
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.QuizCellViewModel
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import java.util.Calendar

// The cells at the head of a subject-group menu.

/**
 * Opens the flash cards.
 */
class AnkicardCellViewModel(clickLocker: ClickLocker) : StudyCellViewModel(clickLocker) {
    /**
     * The title is read from string resources when the cell is made, so it follows the locale in
     * force at that moment.
     */
    override val item: Any? = StudyObject("ankicard", QuizApplication.instance.getString(R.string.ankicard_title), R.drawable.qk_ankicard_info_image1)

    /**
     * Shares the drill subject renderer, so this cell looks like a drill category.
     */
    override fun createRenderer(): QKViewModelCellRenderer = QuizRuntime.style.drillSubjectCellViewRenderer()

    /**
     * The locker stays locked after this tap until the screen unlocks it.
     */
    override fun select(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, AnkicardSortingActivity::class.java))
    }
}

/**
 * Opens the page about the exam's organiser.
 */
class AboutSukenCellViewModel(clickLocker: ClickLocker) : StudyCellViewModel(clickLocker) {
    /**
     * The title here is a fixed string, not a resource, and must match the one passed to
     * HTMLActivity below.
     */
    override val item: Any? = StudyObject("about_suken", "検定について", R.drawable.qk_challenge_list_html_study_content)

    override fun createRenderer(): QKViewModelCellRenderer =
        ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)

    override fun select(activity: FragmentActivity) {
        // Opens a fixed asset file; the page exists only if that file is bundled under data_html.
        HTMLActivity.open(activity, "検定について", "file:///android_asset/data_html/about_suken.html", "about_suken")
    }
}

/**
 * Today's recommended quiz: one of the app's quizzes, a different one each day.
 */
class TodaysRecommendedCellViewModel(clickLocker: ClickLocker) : QuizCellViewModel(todaysQuiz(), clickLocker) {
    /**
     * Rebuilt from the quiz on each read. The quiz is chosen once, when the cell is made, so a
     * list that stays open past midnight keeps the previous day's pick.
     */
    override val item: Any?
        get() = StudyObject(quiz.id, "今日のおすすめ: ${quiz.quizCategory.name} ${quiz.name}", quiz.imageResID)

    companion object {
        private fun todaysQuiz(): Quiz {
            val quizzes = QuizRuntime.model.quizCategories
                .flatMap { it.quizzes.loadedQuizzes }
            // Quizzes from every category are flattened in order, and the day of the year, from 1
            // to 366, is taken modulo their count. For example, day 45 with 10 quizzes picks index
            // 5. With no loaded quizzes the modulo by zero throws ArithmeticException.
            return quizzes[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quizzes.size]
        }
    }
}
