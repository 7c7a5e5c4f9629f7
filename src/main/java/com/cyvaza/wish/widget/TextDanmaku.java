package com.cyvaza.wish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import syvelio.mage.utils.DensityUtils;

/**
 * A danmaku of one line of text on a rounded translucent pill. The view's width sets the base
 * speed (the text crosses it in about eight seconds at 60 frames a second), which speedFactor
 * scales; a text colour, text size (sp) or padding (dp) of 0 takes the default.
 */
public class TextDanmaku extends Danmaku {

    private final CharSequence text;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private final int width;
    private final RectF pill = new RectF();

    public TextDanmaku(Context context, CharSequence text, int parentWidth) {
        this(context, text, parentWidth, 0, 0, 0, 1f);
    }

    public TextDanmaku(Context context, CharSequence text, int parentWidth, int textColor, int textSize,
                       int padding, float speedFactor) {
        super(Math.max(1f, parentWidth / 480f) * (speedFactor <= 0 ? 1f : speedFactor));
        this.text = text;
        textPaint.setColor(textColor == 0 ? Color.WHITE : textColor);
        textPaint.setTextSize(DensityUtils.spToPx(context, textSize == 0 ? 15 : textSize));
        backgroundPaint.setColor(0x66000000);
        this.padding = DensityUtils.dp2px(context, padding == 0 ? 10 : padding);
        this.width = (int) textPaint.measureText(text, 0, text.length()) + 2 * this.padding;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    protected void draw(Canvas canvas) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        pill.set(x, y + metrics.ascent - padding / 2f, x + width, y + metrics.descent + padding / 2f);
        canvas.drawRoundRect(pill, pill.height() / 2, pill.height() / 2, backgroundPaint);
        canvas.drawText(text, 0, text.length(), x + padding, y, textPaint);
    }

    public CharSequence getText() {
        return text;
    }
}
