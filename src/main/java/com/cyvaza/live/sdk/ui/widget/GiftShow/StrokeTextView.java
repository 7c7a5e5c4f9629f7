/*
 * Draws a TextView's text with an outline. onDraw paints the text once in outerColor with a
 * 5-pixel stroke, then again on top in innerColor with no stroke. setTextColorUseReflection
 * switches the color for each pass without going through setTextColor.
 */
package com.cyvaza.live.sdk.ui.widget.GiftShow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvaza.live.sdk.ui.R;

import java.lang.reflect.Field;

/**
 * 类的介绍：文本镶边
 * 包名：com.cyvaza.live.sdk.ui.widget.GiftShow
 */
@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    private boolean outlineEnabled = true;//描边可用
    /**
     * This is the view's own paint, so the stroke and color changes here apply to the text drawn
     * by super.onDraw.
     */
    TextPaint textPaint = getPaint();
    int innerColor;//内线颜色
    int outerColor;//外线颜色

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Both colors fall back to opaque white when the attribute is not set.
        innerColor = a.getColor(R.styleable.StrokeTextView_innnerColor, 0xFFFFFFFF);
        outerColor = a.getColor(R.styleable.StrokeTextView_outerColor, 0xFFFFFFFF);
        a.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, int outerColor, int innerColor) {
        super(context, attrs, defStyleAttr);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineEnabled) {
            setTextColorUseReflection(outerColor);
            // FILL_AND_STROKE at width 5 widens each glyph, so only its edge shows around the
            // inner pass.
            textPaint.setStrokeWidth(5);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);

            setTextColorUseReflection(innerColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        // Draws with the inner settings when outlining is on, otherwise with the text's unmodified
        // settings.
        super.onDraw(canvas);
    }

    /**
     * 利用反射设置文本颜色
     *
     * @param color 文本颜色
     */
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // Writes TextView's private current-color field, which its drawing reads, and then
            // sets the paint to the same color; on a reflection failure the trace is printed and
            // only the paint color is set.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }

}
