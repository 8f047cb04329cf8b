package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

/**
 * The certificate of a quiz category, acquired once the given percentage of its quizzes is cleared.
 */
class AwardCertificate(val quizCategory: QuizCategory, val requiredPercent: Int) {
    val isAcquired: Boolean
        get() = quizCategory.quizzes.clearedRatio * 100 >= requiredPercent

    fun getCellTitleMessage(context: Context): String =
        context.getString(
            if (isAcquired) R.string.qk_award_certificate_acquired else R.string.qk_award_certificate_not_acquired,
            quizCategory.name
        )
}
