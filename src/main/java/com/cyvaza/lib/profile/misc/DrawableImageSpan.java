/*
 * Image span that draws its drawable from the top of the line instead of from ImageSpan's usual
 * position, while keeping the size ImageSpan reports.
 */
package com.cyvaza.lib.profile.misc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableImageSpan extends ImageSpan {

    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        // The size comes from ImageSpan unchanged, so only the drawing position differs.
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();

        canvas.save();

        // 以行顶部而不是基线为起点绘制
        canvas.translate(x, top);

        b.draw(canvas);

        // Undoes the translate so that the text drawn after this span is not shifted.
        canvas.restore();
    }
}
