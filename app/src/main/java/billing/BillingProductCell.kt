/*
 * Shows a subscription plan as a menu cell, drawn by the challenge-list text-and-image renderer on
 * the ad cell background. The public constructors build a placement string from where the cell
 * sits. Selecting the cell tracks the page with that placement, shows the plan's purchase dialog
 * and releases the click lock.
 */
package billing

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.menu.challengelist.dialog.BillingProductDialogFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.StudyCellViewModel

/**
 * A cell promoting a subscription plan in a menu; a tap opens the plan's purchase dialog.
 */
class BillingProductCell private constructor(
    private val productType: BillingProductType,
    private val placement: String,
    clickLocker: ClickLocker,
) : StudyCellViewModel(clickLocker) {
    /**
     * In a subject-group menu the placement is keyed by group id: a group g1 gives
     * subject_group/g1.
     */
    constructor(productType: BillingProductType, subjectGroup: SubjectGroup, clickLocker: ClickLocker) :
        this(productType, "subject_group/${subjectGroup.id}", clickLocker)

    /**
     * In a challenge list the placement is keyed by the quiz's category id, not the quiz's own id.
     */
    constructor(productType: BillingProductType, quiz: Quiz, clickLocker: ClickLocker) :
        this(productType, "challenge_list/${quiz.quizCategory.id}", clickLocker)

    override val item: Any?
        get() = StudyObject(productType.id, productType.text, productType.dialogImage)

    override fun createRenderer(): QKViewModelCellRenderer =
        ChallengeListTextImageCellRenderer(R.drawable.qk_challenge_list_ad_cell_background)

    override fun select(activity: FragmentActivity) {
        QuizRuntime.tracker.trackPage(activity, "billing_product_cell/$placement", productType.id)
        BillingProductDialogFragment(productType).show(activity.supportFragmentManager, "billing_product")
        // The lock is released as soon as the dialog is asked to show, not when it closes.
        clickLocker.unlock()
    }
}
