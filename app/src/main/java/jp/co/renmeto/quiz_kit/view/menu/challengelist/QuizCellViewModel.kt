/*
 * Makes a challenge-list cell for one quiz, drawn by ChallengeListTextImageCellRenderer over a
 * background that subclasses may change. Selecting it plays the style's select sound, then starts
 * QuizChallengeActivity with the quiz in the intent.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import intents.QuizIntents
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.question.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

/**
 * A quiz's cell in a challenge list; a tap starts the quiz's challenge.
 */
open class QuizCellViewModel(
    override val quiz: Quiz,
    clickLocker: ClickLocker,
    @DrawableRes private val backgroundResID: Int = R.drawable.qk_tmp_challenge_list_study_subject_cell_background,
) : StudyCellViewModel(clickLocker) {
    /**
     * Each call makes a new renderer, all with the same background.
     */
    override fun createRenderer(): QKViewModelCellRenderer = ChallengeListTextImageCellRenderer(backgroundResID)

    /**
     * The click lock is not released here. BookmarksCell releases it itself when it returns
     * without starting the challenge.
     */
    override fun select(activity: FragmentActivity) {
        GR.instance.oggSoundPlayer.play(QuizRuntime.style.selectQuizResID())
        val intent = Intent(activity, QuizChallengeActivity::class.java)
        QuizIntents.putQuiz(intent, quiz)
        activity.startActivity(intent)
    }
}
