/*
 * Stand-in for MagicTextView (com.qwerjk.better_text), a TextView with outlined text, which no registry serves:
 * the members the app calls, drawing the outline under the text.
 */
package com.qwerjk.better_text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public class MagicTextView extends TextView {
    private int strokeWidth;
    private int strokeColor;
    private boolean drawing;

    public MagicTextView(Context context) {
        super(context);
    }

    /**
     * An outline of the given width (pixels) and colour around the text.
     */
    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        drawing = true;
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        super.onDraw(canvas);
        drawing = false;
    }

    /**
     * Colour changes while drawing the outline do not ask for another drawing.
     */
    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }
}
