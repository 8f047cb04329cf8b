package instruction

import android.app.Activity

object InstructionPresenters {
    /**
     * One shared instance, since it holds no state.
     */
    private val defaultPresenter = object : InstructionPresenter {
        override fun show(activity: Activity) {
        }
    }

    /**
     * Shows nothing itself: with it, the challenge screen shows its builder's description dialog or help image.
     */
    fun defaultPresenter(): InstructionPresenter = defaultPresenter
}
