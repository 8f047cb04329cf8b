package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.co.renmeto.quiz_kit.util.AppUtil

/**
 * A text inside a circle: a white disc with a ring of the text's colour, the largest that fits the view.
 */
class InsideCircleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = AppUtil.dpToPx(4).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the circle's edge, so taking off the full width keeps the ring
        // inside the view. For example, a 100×80 px view with an 8 px stroke gives a radius of 32.
        val radius = minOf(width, height) / 2f - ring.strokeWidth
        ring.color = currentTextColor
        canvas.drawCircle(width / 2f, height / 2f, radius, fill)
        canvas.drawCircle(width / 2f, height / 2f, radius, ring)
        // Drawn last so the text sits on top of the disc and the ring.
        super.onDraw(canvas)
    }
}
