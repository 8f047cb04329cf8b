/*
 * Maps most style properties to fixed R resource IDs and reads resource values only where the
 * result depends on resources. A private boolean resource decides whether the three action-button
 * labels are null, meaning image-only buttons, or localized strings. The triangle image is looked
 * up by name at runtime, so it may be absent.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import android.content.res.Resources
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * Resources and package name default to the application context, read once at construction.
 */
class StylePropertyRepositoryImpl(
    private val resources: Resources = QuizApplication.instance.applicationContext.resources,
    private val packageName: String = QuizApplication.instance.applicationContext.packageName,
) : StylePropertyRepository {

    // region properties

    private val actionButtonHasOnlyImage: Boolean
        get() = resources.getBoolean(R.bool.qk_challenge_result_action_button_has_only_image)

    // endregion

    // region interface

    override val actionButtonBackground: Int
        get() = R.drawable.qk_challenge_result_button_background

    override val actionButtonTextColor: Int
        get() = R.color.qk_challenge_result_action_button_text_color

    override val answerBatsuIcon: Int
        get() = R.drawable.qk_challenge_result_answer_batsu

    override val answerMaruIcon: Int
        get() = R.drawable.qk_challenge_result_answer_maru

    override val answerSankakuIcon: Int
        get() = R.drawable.qk_challenge_result_answer_sankaku

    override val answerTimeoverIcon: Int
        get() = R.drawable.qk_challenge_result_answer_timeover

    override val bookmarkOffIcon: Int
        get() = R.drawable.qk_challenge_question_bookmark_off

    override val bookmarkOnIcon: Int
        get() = R.drawable.qk_challenge_question_bookmark_on

    override val goToTopImage: Int
        get() = R.drawable.qk_challenge_result_button_goto_top

    /**
     * Null when the boolean resource says action buttons show only an image; nextText and
     * retryText follow the same rule.
     */
    override val goToTopText: String?
        get() = if (actionButtonHasOnlyImage) null else resources.getString(R.string.qk_goto_top)

    override val menuBackgroundColor: Int
        get() = R.color.qk_theme_menu_background

    override val nextArrowIcon: Int
        get() = R.drawable.ic_arrow_forward_black_24dp

    override val nextImage: Int
        get() = R.drawable.qk_challenge_result_button_next

    override val nextText: String?
        get() = if (actionButtonHasOnlyImage) null else resources.getString(R.string.qk_next)

    override val resultBackground: Int
        get() = R.drawable.qk_challenge_result_background

    /**
     * getDimension returns the dimension converted to pixels for the current display metrics, as a
     * Float that may be fractional.
     */
    override val resultCellHeight: Float
        get() = resources.getDimension(R.dimen.qk_question_row_layout_height)

    override val retryImage: Int
        get() = R.drawable.qk_challenge_result_button_retry

    override val retryText: String?
        get() = if (actionButtonHasOnlyImage) null else resources.getString(R.string.qk_retry)

    override val se: String
        get() = ""

    override val storeDialogImage: Int
        get() = R.drawable.qk_store_dialog_icon

    /**
     * getIdentifier returns 0 when no drawable named qk_trips_triangle exists in this package;
     * takeUnless turns that into null so callers can skip the image.
     */
    override val tripsTriangleImage: Int?
        get() = resources.getIdentifier("qk_trips_triangle", "drawable", packageName)
            .takeUnless { it == 0 }

    // endregion

    // region static properties

    companion object {
        /**
         * Built eagerly when the companion is first loaded, unlike the lazy shared instances of
         * the other repositories, so QuizApplication.instance must already be set then.
         */
        val shared = StylePropertyRepositoryImpl()
    }

    // endregion
}
