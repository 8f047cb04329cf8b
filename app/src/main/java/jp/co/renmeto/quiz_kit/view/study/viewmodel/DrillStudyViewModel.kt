/*
 * Turns a quiz category into a menu cell whose title shows how many of its loaded quizzes are
 * cleared. A tap plays the select sound, then starts the drill challenge list with the category
 * put into the intent.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import intents.QuizCategoryIntentReader
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.menu.challengelist.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A quiz category's cell with its progress, such as "小学校の漢字 1/4"; a tap opens its challenge list.
 */
class DrillStudyViewModel(private val quizCategory: QuizCategory, clickLocker: ClickLocker) : StudyCellViewModel(clickLocker) {
    /**
     * Recomputed on each read, so the count follows the quizzes' current cleared state.
     */
    override val item: Any?
        get() {
            val quizzes = quizCategory.quizzes.loadedQuizzes
            // Two spaces come before the count. For example, with 4 loaded quizzes and 1 cleared,
            // the title is "小学校の漢字  1/4"; with none loaded it ends in "0/0".
            return StudyObject(quizCategory.id, "${quizCategory.name}  ${quizzes.count { it.isCleared }}/${quizzes.size}", quizCategory.imageResID)
        }

    /**
     * The renderer comes from the app's style, so its look is set there, not here.
     */
    override fun createRenderer(): QKViewModelCellRenderer = QuizRuntime.style.drillSubjectCellViewRenderer()

    override fun select(activity: FragmentActivity) {
        GR.instance.oggSoundPlayer.play(QuizRuntime.style.selectStudyObjectResID())
        val intent = Intent(activity, DrillChallengeListActivity::class.java)
        // The category must be put into the intent before startActivity, since the challenge list
        // reads it from there.
        QuizCategoryIntentReader.putQuizCategory(intent, quizCategory)
        activity.startActivity(intent)
    }
}
