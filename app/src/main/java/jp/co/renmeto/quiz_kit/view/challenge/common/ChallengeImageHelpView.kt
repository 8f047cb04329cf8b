package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image explaining how to play a challenge, shown in a note.
 */
class ChallengeImageHelpView(context: Context) : AppCompatImageView(context) {
    companion object {
        /**
         * Keeps the image's aspect ratio and fits it whole inside the view's bounds.
         */
        fun createFrom(inflater: LayoutInflater): ChallengeImageHelpView = ChallengeImageHelpView(inflater.context).apply {
            adjustViewBounds = true
            scaleType = ScaleType.FIT_CENTER
        }
    }
}
