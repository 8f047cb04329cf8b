/*
 * Checks that the handler returns the value its lambda builds from the corruption exception, here
 * text that carries the exception's message.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ProduceDataCorruptionHandlerTest {
    @Test
    fun replacesCorruptDataWithWhatTheLambdaProduces() = runBlocking {
        val handler = ProduceDataCorruptionHandler { ex -> "fresh after ${ex.message}" }
        assertEquals("fresh after unreadable", handler.handleCorruption(CorruptionException("unreadable")))
    }
}
