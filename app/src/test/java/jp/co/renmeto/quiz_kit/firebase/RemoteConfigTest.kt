package jp.co.renmeto.quiz_kit.firebase

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.idle
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.model.feature.TodaysRecommendedQuizFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun theStartFetchesTheRemoteValuesWhichWithTheStandInAreTheDefaults() {
        val app = QuizApplication.instance
        // Lets the fetch started with the application finish. Until then remoteValues may still be
        // null, and the !! turns that into a failure.
        idle()
        // Only the fetch the app starts with sets the merged values; the stand-in's fetch fails, so the
        // defaults hold, Booleans read as Booleans.
        val values = FirebaseRemoteConfigFeature.remoteValues!!
        assertEquals(FirebaseRemoteConfigFeature.getDefautValues(app), values)
        // The value must be the Boolean false, not the string "false": assertEquals compares with
        // equals, so a String would fail.
        assertEquals(false, values[TodaysRecommendedQuizFeature.KEY])
        assertFalse(TodaysRecommendedQuizFeature.remoteEnabled(app))
    }
}
