/*
 * Records each touch as a stroke. A press starts a new path at the touch point, and moves extend
 * the latest path. onDraw paints all paths with one shared paint, so a colour change recolours the
 * strokes already drawn.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jp.co.renmeto.quiz_kit.util.AppUtil

/**
 * A pad to write on by hand (手書き): each touch draws a stroke, until it is cleared.
 */
class TegakiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val strokes = mutableListOf<Path>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = AppUtil.dpToPx(3).toFloat()
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
    }

    /**
     * True while nothing is written.
     */
    val isBlank: Boolean
        get() = strokes.isEmpty()

    fun setTextColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun clear() {
        strokes.clear()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // A new Path per press keeps strokes separate, so lifting and pressing again does not
            // join them with a line.
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(event.x, event.y) })
            // lastOrNull guards against a move that arrives with no stroke recorded, for example
            // after clear runs mid-gesture.
            MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.lineTo(event.x, event.y)
            else -> return true
        }
        // Redraws only after a path has changed.
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokes.forEach { canvas.drawPath(it, paint) }
    }
}
