package jp.co.renmeto.quiz_kit.view.result.screen.main

/**
 * What the result screen tells its view model: it appeared or was left, a row or its bookmark icon was tapped, an
 * action button (by its place: top, retry, next) or a dialog button (by its place in the dialog's actions; null
 * when the dialog is cancelled).
 */
sealed class ChallengeResultAction {
    data object Load : ChallengeResultAction()
    data object Back : ChallengeResultAction()
    /**
     * index is the position in UIState.cells, and ToggleBookmark uses the same indexing.
     */
    data class TapCell(val index: Int) : ChallengeResultAction()
    data class ToggleBookmark(val index: Int) : ChallengeResultAction()
    /**
     * index counts null entries of UIState.buttons too.
     */
    data class TapButton(val index: Int) : ChallengeResultAction()
    data class DialogAction(val index: Int?) : ChallengeResultAction()
}
