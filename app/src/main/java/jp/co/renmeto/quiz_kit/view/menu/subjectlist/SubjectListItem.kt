/*
 * A subject row in the menu list: it picks a cell renderer by whether the subject has an image,
 * and on tap it plays the select sound and then opens the next screen. A subject with exactly one
 * quiz category skips the category step and opens that category's challenge list. Any other count,
 * including zero, opens the subject screen with the whole subject in the intent.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import intents.QuizCategoryIntentReader
import intents.SubjectIntents

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.view.menu.categorylist.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.CategoryCellViewModel

class SubjectListItem(
    override val model: Subject,
    clickLocker: ClickLocker
) : CategoryCellViewModel(clickLocker) {

    /**
     * Only `model.hasImage` decides the renderer; both renderers come from the shared
     * `QuizRuntime.style`.
     */
    override fun createRenderer(): QKViewModelCellRenderer {
        // 教科ご画像レンダラーを生成
        if (model.hasImage) {
            // 画像あり
            return QuizRuntime.style.drillSubjectHasImageCellViewRenderer()
        }
        // 教科テキストのみ
        return QuizRuntime.style.drillSubjectCellViewRenderer()
    }

    /**
     * The sound plays before any navigation, so it sounds on both paths. Only a size of exactly 1
     * takes the shortcut: 1 category goes to the challenge list, while 0 or 3 go to the subject
     * screen.
     */
    override fun openSubject(activity: FragmentActivity) {
        // 選択音を鳴らす
        GR.instance.oggSoundPlayer.play(QuizRuntime.style.selectStudyObjectResID())
        // 教科をタップ時の処理
        if (1 == model.quizCategories.size) {
            // 教科内にカテゴリー一つしかない場合はカテゴリーを降りずそのまま進むようにする
            // 進む先を決定
            val intent = Intent(activity, DrillChallengeListActivity::class.java)
            // 進む先の読み込みデータを準備
            QuizCategoryIntentReader.putQuizCategory(intent, model.firstQuizCategory)
            // チャレンジ一覧画面へ遷移
            activity.startActivity(intent)
        } else {
            // サブジェクト選択画面へ遷移
            val intent = Intent(activity, DrillStudySubjectActivity::class.java)
            // The subject screen reads its data from this intent, so the put must happen before
            // `startActivity`.
            SubjectIntents.putSubject(intent, model)
            activity.startActivity(intent)
        }
    }

}
