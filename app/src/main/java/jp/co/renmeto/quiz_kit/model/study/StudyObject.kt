package jp.co.renmeto.quiz_kit.model.study

import androidx.annotation.DrawableRes

/**
 * Something shown as a menu cell: the app, a subject group, a subject or a quiz category.
 */
open class StudyObject(val id: String, val name: String, @DrawableRes val imageResID: Int = 0) {
    /**
     * Resource id 0 is never valid, so it means no image.
     */
    val hasImage: Boolean
        get() = imageResID != 0
}
