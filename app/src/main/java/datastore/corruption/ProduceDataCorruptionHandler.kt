/*
 * Supplies replacement DataStore data when the stored data is corrupt, by passing the
 * CorruptionException to the given producer function and returning whatever it returns.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ProduceDataCorruptionHandler(
    private val produceNewData: (CorruptionException) -> Any?,
) : CorruptionHandler<Any?> {
    override suspend fun handleCorruption(ex: CorruptionException): Any? = produceNewData(ex)
}
