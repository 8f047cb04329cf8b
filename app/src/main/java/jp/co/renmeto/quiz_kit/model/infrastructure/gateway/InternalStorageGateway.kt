package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import java.io.Serializable

/**
 * Objects kept in the app's internal files, one file an id.
 */
interface InternalStorageGateway {
    fun <T : Serializable> save(value: T, id: String)
    /**
     * Null when the stored object cannot be taken as T.
     */
    fun <T : Serializable> load(id: String): T?
}
