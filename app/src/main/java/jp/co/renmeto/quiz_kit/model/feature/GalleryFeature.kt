package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizRuntime
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * The question gallery, a cell of the subject-group menu: it pages through the kanji-writing questions.
 */
object GalleryFeature {
    var enabled: Boolean = false
        private set

    /**
     * The first kanji-writing category of the app, whose gallery the subject-group menus show.
     */
    var studySubjectGroupGalleryQuizCategory: QuizCategory? = null
        private set

    /**
     * Until this runs, enabled is false and the category null.
     */
    fun init(context: Context) {
        enabled = context.resources.getBoolean(R.bool.qk_feature_gallery_enabled)
        studySubjectGroupGalleryQuizCategory = if (enabled) {
            // Null when no category has its gallery on, even with the feature enabled.
            QuizRuntime.model.quizCategories.firstOrNull { it.gallery.enabled == true }
        } else {
            null
        }
    }
}
