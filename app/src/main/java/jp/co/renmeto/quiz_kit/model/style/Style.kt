package jp.co.renmeto.quiz_kit.model.style

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.study.activity.ChallengeListTextImageCellRenderer
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * The look and sound of the menus. Named by qk_style_class_name and built by reflection, so it keeps a public
 * no-argument constructor.
 */
open class Style {
    /**
     * The sound effects loaded at start, so that they play without delay.
     */
    open fun requiredSoundResIDs(): List<Int> = listOf(
        selectStudyObjectResID(),
        selectQuizResID(),
        R.raw.qk_challenge_question,
        R.raw.qk_challenge_maru,
        R.raw.qk_challenge_batsu,
        R.raw.qk_challenge_tick,
        R.raw.qk_challenge_clear,
        R.raw.qk_challenge_not_clear,
        R.raw.qk_challenge_game_over,
        R.raw.qk_challenge_tegaki_user_clear,
    )

    @RawRes
    open fun studyBGMResID(): Int = R.raw.qk_study_bgm

    /**
     * requiredSoundResIDs calls this and selectQuizResID, so overriding them also changes what is
     * preloaded.
     */
    @RawRes
    open fun selectStudyObjectResID(): Int = R.raw.qk_study_select_study_object

    @RawRes
    open fun selectQuizResID(): Int = R.raw.qk_study_select_quiz

    open fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer =
        ChallengeListTextImageCellRenderer(R.drawable.qk_study_subject_cell_background_normal)

    /**
     * By default a subject with an image uses the same renderer as one without.
     */
    open fun drillSubjectHasImageCellViewRenderer(): QKViewModelCellRenderer = drillSubjectCellViewRenderer()

    @LayoutRes
    open fun drillSubjectLayoutResID(): Int = R.layout.qk_study

    /**
     * The same layout as subjects without images unless overridden.
     */
    @LayoutRes
    open fun drillSubjectHasImageLayoutResID(): Int = R.layout.qk_study

    /**
     * House-ad cells go at the top and bottom of a subject group's menu only when it has more than one subject.
     */
    open fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean = subjectGroup.subjects.size > 1

    @LayoutRes
    open fun drillMenuCellNativeAdSubjectLayoutResID(): Int = R.layout.qk_challenge_list_text_image_cell

    /**
     * House-ad cells go at the top and bottom of the top menu only when it has more than one subject group,
     * so that a single group keeps its menu to itself.
     */
    open fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean = model.subjectGroups.size > 1

    /**
     * Both ad cell layouts default to the same text-image cell.
     */
    @LayoutRes
    open fun drillHouseAdSubjectLayoutResID(): Int = R.layout.qk_challenge_list_text_image_cell

    /**
     * The image a challenge's result shows, or 0 for none: the shipped challenges have none.
     */
    @DrawableRes
    open fun challengeResultImageResourceID(challenge: Challenge): Int = 0
}
