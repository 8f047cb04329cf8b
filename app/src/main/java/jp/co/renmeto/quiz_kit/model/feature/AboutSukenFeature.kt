package jp.co.renmeto.quiz_kit.model.feature

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * A cell about the exam's organiser, at the head of the subject-group menu.
 */
object AboutSukenFeature {
    /**
     * Read from resources on every access, so the application instance must exist.
     */
    val enabled: Boolean
        get() = QuizApplication.instance.resources.getBoolean(R.bool.qk_feature_about_suken_enabled)
}
