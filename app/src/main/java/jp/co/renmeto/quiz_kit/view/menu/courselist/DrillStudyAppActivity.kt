/*
 * Sets up a subject list screen whose cells open DrillStudySubjectGroupActivity and are drawn with
 * the drill subject cell renderer that QuizRuntime.style supplies.
 */
package jp.co.renmeto.quiz_kit.view.menu.courselist

import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.study.activity.StudySubjectListActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class DrillStudyAppActivity : StudySubjectListActivity(){
    override val cellClass: Class<*>
        get() = DrillStudySubjectGroupActivity::class.java

    override fun createCellRenderer(): QKViewModelCellRenderer {
        return QuizRuntime.style.drillSubjectCellViewRenderer()
    }
}
