package viewmodel

import androidx.compose.runtime.State

/**
 * What a screen composable needs from its view model: the state it draws, of type S, and a way to
 * send it the user's actions, of type A.
 */
interface ScreenViewModel<S, A> {
    /**
     * As a Compose State, reading it in a composable recomposes that composable when it changes.
     */
    val state: State<S>

    fun dispatch(action: A)
}
