/*
 * Scrolls two copies of one background image sideways in an endless loop. Both layers move right
 * by one image width over the same duration. bg1 moves from its place to one width right, and bg2
 * moves from one width left to that place, so together they cover the gap as each cycle restarts.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView

class BackgroundAnimationRunnable internal constructor(
    private val view: View?,
    private val bg1: ImageView,
    private val bg2: ImageView,
    private val duration: Long
) : Runnable {
    override fun run() {
        // The width is read when the runnable runs, so it must run after layout. Before layout the
        // width is 0, and both animations would then move nothing.
        val bmpWidth = bg1.width.toFloat()

        val leftToRight: Animation = TranslateAnimation(
            0f,
            bmpWidth, 0f, 0f
        )
        leftToRight.setDuration(duration)
        leftToRight.setInterpolator(LinearInterpolator())
        leftToRight.setRepeatCount(Animation.INFINITE)
        leftToRight.setRepeatMode(Animation.RESTART)

        val rightToLeft: Animation = TranslateAnimation(
            -bmpWidth, 0f, 0f, 0f
        )
        rightToLeft.setDuration(duration)
        rightToLeft.setInterpolator(LinearInterpolator())
        rightToLeft.setRepeatCount(Animation.INFINITE)
        rightToLeft.setRepeatMode(Animation.RESTART)

        bg1.startAnimation(leftToRight)
        bg2.startAnimation(rightToLeft)
    }
}
