package jp.co.renmeto.quiz_kit.service.common

import android.app.Activity

/**
 * An action, such as going on to the next challenge, that a wall (interstitial) ad may come before. This one has
 * no ads: its executor never has one and runs the action at once.
 */
open class ActionWithWallAd {
    interface AdEventAction {
        fun onAdOpened()

        fun onNoAdAction()
    }

    open fun createExecutor(): Executor = Executor()

    open class Executor {
        /**
         * Loads an ad when the conditions for showing one are met.
         */
        open fun loadAdIfMet(activity: Activity) {
        }

        open fun hasAd(): Boolean = false

        open fun showAdWithAction(action: AdEventAction) {
            action.onNoAdAction()
        }
    }
}
