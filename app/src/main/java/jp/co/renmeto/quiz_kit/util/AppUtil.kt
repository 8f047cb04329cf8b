package jp.co.renmeto.quiz_kit.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.DrawableRes

/**
 * Screen measures of the device, read once at start, and drawing helpers.
 */
object AppUtil {
    /**
     * Stays 1 until init runs, so dpToPx called earlier returns the dp value unchanged as pixels.
     */
    private var density = 1f

    fun init(context: Context) {
        density = context.resources.displayMetrics.density
    }

    /**
     * Adding 0.5 before truncating rounds to nearest for positive values: 10dp at density 2.75
     * gives 27.5, then 28.
     */
    fun dpToPx(dp: Int): Int = (dp * density + 0.5f).toInt()

    /**
     * The size of an image shared from a question.
     */
    fun shareImageRect(): Rect = Rect(0, 0, 640, 640)

    fun makeRect(left: Int, top: Int, width: Int, height: Int): Rect = Rect(left, top, left + width, top + height)

    fun decodeBitmap(context: Context, @DrawableRes resID: Int): Bitmap? = BitmapFactory.decodeResource(context.resources, resID)

    /**
     * Draws the text on one line, centred in the rect.
     */
    fun drawTextInRect(canvas: Canvas, text: String, rect: Rect, paint: Paint) {
        val p = Paint(paint).apply { textAlign = Paint.Align.CENTER }
        val baseline = rect.exactCenterY() - (p.descent() + p.ascent()) / 2
        canvas.drawText(text, rect.exactCenterX(), baseline, p)
    }
}
