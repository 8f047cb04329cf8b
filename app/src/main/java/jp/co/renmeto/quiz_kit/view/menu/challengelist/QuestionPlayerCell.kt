/*
 * Builds one HTML page from all of the category's questions, each a paragraph with its bold player
 * title over its subtitle. It opens the page in HTMLActivity with the view settings' CSS in the
 * head, tracked under question_player and the category id.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

/**
 * The question player: every question of the category with its answer, one after another, to read through.
 */
class QuestionPlayerCell(nullQuiz: Quiz, private val quizCategory: QuizCategory, clickLocker: ClickLocker) :
    StudyCellViewModel(clickLocker) {
    override val quiz: Quiz = nullQuiz

    override val item: Any?
        get() = StudyObject(quiz.id, "問題プレイヤー", R.drawable.qk_challenge_list_html_study_content)

    override fun createRenderer(): QKViewModelCellRenderer =
        ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)

    override fun select(activity: FragmentActivity) {
        // Both texts are HTML-escaped before newlines become <br>. Markup in the data therefore
        // shows as text while line breaks survive; escaping afterwards would turn the <br> tags
        // into text too.
        val rows = quizCategory.quizzes.allQuestions.joinToString("") {
            "<p><b>" + TextUtils.htmlEncode(it.playerTitle) + "</b><br>" +
                TextUtils.htmlEncode(it.playerSubtitle).replace("\n", "<br>") + "</p>"
        }
        // Using the asset folder as the base URL lets relative paths in the page resolve against
        // data_html.
        HTMLActivity.open(activity, quizCategory.name, "file:///android_asset/data_html/", "question_player/${quizCategory.id}",
            "<html><head>${QuizRuntime.viewSettings.css}</head><body>$rows</body></html>")
    }
}
