package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * The question gallery, a cell of the subject-group menu.
 */
object GalleryFeature {
    var enabled: Boolean = false
        private set

    fun init(context: Context) {
        enabled = context.resources.getBoolean(R.bool.qk_feature_gallery_enabled)
    }
}
