/*
 * Builds a send intent with the title as subject and the message as text. When a bitmap is given
 * and MediaStore stores it, the stored image's URI is attached and the type becomes PNG before the
 * chooser opens.
 */
package sharing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import jp.co.renmeto.app_kit.ShareType

object ShareHelper {
    /**
     * Shares the message, and the image when there is one, through the app the user picks.
     */
    fun share(activity: Activity, shareType: ShareType, title: String, message: String, bitmap: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        @Suppress("DEPRECATION")
        bitmap?.let { MediaStore.Images.Media.insertImage(activity.contentResolver, it, title, null) }?.let {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it))
            intent.type = "image/png"
        }
        when (shareType) {
            ShareType.Others -> activity.startActivity(Intent.createChooser(intent, title))
        }
    }
}
