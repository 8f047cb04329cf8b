/*
 * Drill-mode subject group screen that, when the course-selection feature is on, lets the user
 * pick which SubjectGroup (course) is shown. After the base onCreate, updateCourseSelection either
 * swaps subjectGroup to the stored course and rebuilds the cells, or opens the selection dialog if
 * no course is stored. setupMenuGear adds a gear-menu action that opens the same dialog. Choosing
 * a course writes its id to the user data repository and runs updateCourseSelection again, so the
 * stored course id is the shared state that decides which group is displayed.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepository
import jp.co.renmeto.quiz_kit.gateway.repository.FeatureRepositoryImpl
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StringsRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

class DrillStudySubjectGroupActivity : SubjectGroupListActivity() {
    override fun createSubjectViewModel(subject: Subject): StudyCellViewModel {
        return SubjectListItem(subject, clickLocker)
    }

    /**
     * The layout depends only on whether the first subject has an image. first() throws if the
     * group has no subjects.
     */
    override fun getLayoutResID(): Int = if (subjectGroup.subjects.first().hasImage) QuizRuntime.style.drillSubjectHasImageLayoutResID() else QuizRuntime.style.drillSubjectLayoutResID()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must follow super.onCreate, because that call reads subjectGroup, so the group from
        // the intent is set by the time it is compared with the stored course here.
        updateCourseSelection(QuizRuntime.model, FeatureRepositoryImpl.shared, UserDataRepositoryImpl.shared)
        setupMenuGear(FeatureRepositoryImpl.shared, StringsRepositoryImpl.shared)
    }

    private fun setupMenuGear(
        featureRepository: FeatureRepository,
        strings: StringsRepository
    ) {
        if(featureRepository.courseSelection){
            // The pair holds the menu label and its callback. The gear menu is dismissed before
            // the dialog opens so the two don't overlap.
            gearMenu().additionalAction = (strings.kanjiOrder to {
                gearMenu().dismiss()
                showCourseSelectionDialog(QuizRuntime.model.subjectGroups, StringsRepositoryImpl.shared,
                    UserDataRepositoryImpl.shared)
            })
        }
    }

    private fun showCourseSelectionDialog(
        courses: List<SubjectGroup>, strings: StringsRepository,
        userdataRepository: UserDataRepository
    ) {
        val dialogView =
            layoutInflater.inflate(R.layout.course_selection_dialog, null)

        val dialogBuilder = AlertDialog.Builder(this)
            .setView(dialogView)

        val dialog = dialogBuilder.create()

        dialogView.findViewById<TextView>(R.id.dialogTitle).text =
            strings.selectTextbookTitle

        dialogView.findViewById<TextView>(R.id.dialogMessage).text =
            strings.selectTextbookMessage

        val container =
            dialogView.findViewById<LinearLayout>(R.id.buttonContainer)

        // One button is made per course. The currently stored course gets a "✔ " prefix in front
        // of its name, so a stored id equal to a course's id marks that course's button.
        courses.forEach { course ->

            val btn = android.widget.Button(this).apply {

                text = (if (course.id == userdataRepository.course) "✔ " else "") +  course.name

                setOnClickListener {
                    onCourseSelected(userdataRepository, course, dialog, it)
                }
            }

            container.addView(btn)
        }
        // The cancel button is added only once a course has been stored. On first use the dialog
        // lists course buttons only.
        if (userdataRepository.course != null) {

            val cancelBtn = android.widget.Button(this).apply {

                text = StringsRepositoryImpl.shared.cancel

                // -------------------------
                // Cancelと分かる見た目
                // -------------------------
                setBackgroundTintList(
                    context.getColorStateList(android.R.color.darker_gray)
                )
                setTextColor(
                    context.getColor(android.R.color.white)
                )

                setOnClickListener {
                    onDialogCancelled(dialog, it)
                }
            }

            container.addView(cancelBtn)
        }
        dialog.show()
    }

    private fun onCourseSelected(
        userdataRepository: UserDataRepository, course: SubjectGroup,
        dialog: AlertDialog,
        view: View
    ) {
        // The id is written before updateCourseSelection runs, so that call reads the new value
        // and switches to the chosen group.
        userdataRepository.course = course.id
        updateCourseSelection(QuizRuntime.model, FeatureRepositoryImpl.shared, UserDataRepositoryImpl.shared)
        dialog.dismiss()
    }

    private fun onDialogCancelled(
        dialog: AlertDialog,
        view: View
    ) {
        dialog.dismiss()
    }

    private fun updateCourseSelection(
        model: Model,
        featureRepository: FeatureRepository,
        userdataRepository: UserDataRepository) {
        if(featureRepository.courseSelection){
            val course = userdataRepository.course
            if(course != null){
                // Nothing changes when the stored id already matches the shown group. A stored id
                // that matches no group in the model also leaves the current group and cells as
                // they are.
                if(subjectGroup.id != course) {
                    model.subjectGroups.firstOrNull { it.id == course }?.let {
                        subjectGroup = it
                        setupCells()
                    }
                }
            }else{
                // No course has been stored yet, so the user is asked. Picking one comes back here
                // through onCourseSelected.
                showCourseSelectionDialog(QuizRuntime.model.subjectGroups, StringsRepositoryImpl.shared,
                    UserDataRepositoryImpl.shared)
            }
            // This replaces the group name that the base onCreate set as the title. It happens
            // only when course selection is enabled.
            title = model.name
        }
    }
}
