package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

/**
 * Today's recommended quiz, switched on by remote config.
 */
object TodaysRecommendedQuizFeature {
    const val KEY = "todays_recommended_quiz_enabled"

    /**
     * Only a Boolean true counts; a String "true" in remoteValues does not.
     */
    fun remoteEnabled(context: Context): Boolean =
        FirebaseRemoteConfigFeature.enabled(context) && FirebaseRemoteConfigFeature.values(context)[KEY] == true
}
