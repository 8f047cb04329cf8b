package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.model.feature.GalleryFeature

/**
 * The gallery of a quiz category's questions.
 */
class QuizCategoryGallery(val quizCategory: QuizCategory) {
    val name: String
        get() = quizCategory.name

    /**
     * Null when the app has no gallery at all.
     */
    val enabled: Boolean?
        get() = if (GalleryFeature.enabled) quizCategory.questionClass == "KanjiKakiQuestion" else null
}
