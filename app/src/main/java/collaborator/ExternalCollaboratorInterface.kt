package collaborator

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * What the app hands over to the store or service it is distributed through: reviews, more apps, and the
 * points in the app's life where that service may step in. Named by qk_external_collaborator_class_name.
 */
interface ExternalCollaboratorInterface {
    fun init(context: Context)

    fun openMoreApplications(context: Context)

    fun onCreateAtSplash(context: Context, caller: FragmentActivity)

    fun onCreateAtStudy(context: Context, caller: FragmentActivity)

    fun onChallengeResult(context: Context, challenge: Challenge)

    fun openReviewDialog(activity: FragmentActivity)

    /**
     * The outcome comes back through the callback, as Success or as Error with a code, not as a
     * return value.
     */
    fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit)

    fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)

    fun finish(context: Context)

    fun onPause(caller: Activity)

    fun onResume(caller: Activity)

    fun onStart(caller: Activity)
}
