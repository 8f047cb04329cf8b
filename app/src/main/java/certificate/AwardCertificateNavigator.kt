/*
 * Builds one alert for an award certificate. Once the certificate is acquired, the message names
 * the category; until then it compares the category's cleared percentage with the required
 * percent. Dismissing the alert in any way releases the optional click lock.
 */
package certificate

import android.app.Activity
import android.app.AlertDialog
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * Shows a quiz category's award certificate: acquired, or how far the user is from it.
 */
object AwardCertificateNavigator {
    fun open(
        activity: Activity,
        awardCertificate: AwardCertificate,
        dueToAchievementLevelChange: Boolean,
        isPassive: Boolean,
        isUnread: Boolean,
        clickLocker: ClickLocker? = null,
    ) {
        val category = awardCertificate.quizCategory
        // The cleared ratio is truncated, not rounded: 0.678 shows as 67.
        val percent = (category.quizzes.clearedRatio * 100).toInt()
        val message = if (awardCertificate.isAcquired) {
            activity.getString(R.string.qk_award_certificate_message_acquired, category.name)
        } else {
            activity.getString(R.string.qk_award_certificate_message_progress, percent, awardCertificate.requiredPercent)
        }
        AlertDialog.Builder(activity)
            .setTitle(awardCertificate.getCellTitleMessage(activity))
            .setIcon(R.drawable.qk_challenge_list_award_certificate)
            .setMessage(message)
            .setPositiveButton(R.string.qk_ok, null)
            .setOnDismissListener { clickLocker?.unlock() }
            .show()
    }
}
