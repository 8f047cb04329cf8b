package instruction

import android.app.Activity

/**
 * Shows how to play, at the first question of a challenge.
 */
interface InstructionPresenter {
    /**
     * Implementations may show nothing, as the default one does.
     */
    fun show(activity: Activity)
}
