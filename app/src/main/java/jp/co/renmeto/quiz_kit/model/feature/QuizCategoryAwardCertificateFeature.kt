package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * Where a quiz category's award certificate is reached: a button on the action bar, or a cell of the list.
 */
object QuizCategoryAwardCertificateFeature {
    /**
     * True puts the certificate button on the action bar; false makes it a list cell.
     */
    fun isQuizCategoryAwardCertificateButtonOnNavigationBar(context: Context): Boolean =
        context.resources.getBoolean(R.bool.qk_feature_award_certificate_on_navigation_bar)
}
