/*
 * A study-list cell for one subject group: its item is the group itself, its drawing is left to
 * the renderer passed in, and a tap plays the select sound, then starts the activity of cellClass
 * with the group put into the intent.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import extras.IntentExtras
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A subject group's cell; a tap opens the group's menu, an activity of cellClass.
 */
class SubjectGroupCellViewModel<T>(
    private val subjectGroup: SubjectGroup,
    private val renderer: QKViewModelCellRenderer,
    private val cellClass: Class<*>?,
    clickLocker: ClickLocker,
) : StudyCellViewModel(clickLocker) {
    override val item: Any?
        get() = subjectGroup

    override fun createRenderer(): QKViewModelCellRenderer = renderer

    override fun select(activity: FragmentActivity) {
        GR.instance.oggSoundPlayer.play(QuizRuntime.style.selectStudyObjectResID())
        val intent = Intent(activity, cellClass)
        // The group travels in the intent's extras, so the started activity reads it from there
        // rather than from this view model.
        IntentExtras.putSubjectGroup(intent, subjectGroup)
        activity.startActivity(intent)
    }
}
