/*
 * Saves and restores Serializable objects with Java object serialization, one private file in
 * internal storage per id. The shared instance is created lazily on first use.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.Context
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import jp.co.renmeto.quiz_kit.QuizApplication

class InternalStorageGatewayImpl: InternalStorageGateway {

    companion object {
        val shared: InternalStorageGateway by lazy { InternalStorageGatewayImpl() }
    }

    private val context: Context = QuizApplication.instance.applicationContext

    override fun <T : Serializable> load(id: String): T? {
        // openFileInput throws FileNotFoundException when nothing has been saved under this id
        // yet, so this call never returns null for a missing file.
        val fileStream: FileInputStream = context.openFileInput(id)
        return fileStream.use { ObjectInputStream(it).readObject() as? T }
    }

    override fun <T : Serializable> save(value: T, id: String) {
        // MODE_PRIVATE replaces any earlier file with this id. Closing the object stream in use
        // also closes this file stream.
        val fileStream: FileOutputStream = context.openFileOutput(id, Context.MODE_PRIVATE)
        val objectStream = ObjectOutputStream(fileStream)
        objectStream.use { it.writeObject(value) }
    }
}
