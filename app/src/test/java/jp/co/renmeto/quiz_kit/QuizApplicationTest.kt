/*
 * Checks that starting the app under Robolectric builds the runtime from the bundled data: the
 * external collaborator and ad manager have the expected types, every subject group has subjects,
 * and the model's name equals the app-name resource.
 */
package jp.co.renmeto.quiz_kit

import jp.co.renmeto.quiz_kit.ad.AdGenerationAdManager
import jp.co.renmeto.quiz_kit.external_access.ExternalAccessExternalCollaborator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuizApplicationTest {
    @Test
    fun bootBuildsTheRuntimeFromTheShippedData() {
        val app = QuizApplication.instance
        assertTrue(app.externalCollaborator is ExternalAccessExternalCollaborator)
        assertTrue(QuizRuntime.adManager is AdGenerationAdManager)
        val groups = QuizRuntime.model.subjectGroups
        assertTrue(groups.isNotEmpty())
        assertTrue(groups.all { it.subjects.isNotEmpty() })
        assertEquals(app.getString(R.string.qk_app_name), QuizRuntime.model.name)
    }
}
