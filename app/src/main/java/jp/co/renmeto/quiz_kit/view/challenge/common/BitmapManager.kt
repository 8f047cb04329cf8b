package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * The images a question shows, read from the data's assets, kept until the question is over and then released.
 */
object BitmapManager {
    /**
     * Each decoded bitmap stays here until releaseAllBitmap; the object is shared by every holder
     * in the process.
     */
    private val bitmaps = mutableListOf<Bitmap>()

    /**
     * The image at data/images/<path>, or null when there is none.
     */
    fun decodeAsset(context: Context, path: String): Bitmap? =
        runCatching { context.assets.open("data/images/$path").use { BitmapFactory.decodeStream(it) } }
            .getOrNull()?.also { bitmaps.add(it) }

    /**
     * Recycles every bitmap decoded so far; views still showing one must not draw it afterwards.
     */
    fun releaseAllBitmap() {
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
    }
}
