/*
 * Holds a dialog's title, optional message, image and description, plus a list of actions, each
 * with a title, a style and an optional callback.
 */
package jp.co.renmeto.quiz_kit.model.entity

/**
 * ダイアログなど
 */
data class Dialog(
    val title: String,
    val message: String?,
    val actions: List<Action>,
    val image: Int?,
    val description: String?
) {
    /**
     * Sealed, so a when over the three styles is exhaustive.
     */
    sealed class ActionStyle {
        data object Default: ActionStyle()
        data object Cancel: ActionStyle()
        data object Destructive: ActionStyle()
    }

    data class Action(
        val title: String,
        val style: ActionStyle,
        val action: (() -> Unit)?
    )
}
