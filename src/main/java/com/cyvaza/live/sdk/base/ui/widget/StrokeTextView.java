/*
 * A TextView that draws outlined text by drawing itself twice. The first pass uses outerColor, a 5
 * px stroke and FILL_AND_STROKE. The second pass uses innerColor with no stroke width and paints
 * over it, so the wider first pass stays visible as an outline. TextView draws with its current
 * text colour, so setting only the paint colour would be overridden. For that reason the colour is
 * also written into TextView's private mCurTextColor field by reflection.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvaza.live.sdk.base.ui.R;

import java.lang.reflect.Field;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    //绘制字体的画笔
    TextPaint paint;
    //是否设置描边
    private boolean strokeEnabled = true;
    //里层字体颜色
    int innerColor;
    //描边颜色
    int outerColor;

    /**
     * Reads both colours from the StrokeTextView attributes; either one that is missing falls back
     * to opaque white.
     */
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        innerColor = a.getColor(R.styleable.StrokeTextView_innnerColor, 0xffffffff);
        outerColor = a.getColor(R.styleable.StrokeTextView_outerColor, 0xffffffff);
        a.recycle();
        // getPaint returns TextView's own paint, so changes to stroke and style here affect the
        // text that super.onDraw draws.
        paint = getPaint();
    }

    /**
     * Colours are passed in outer-then-inner order, the reverse of the field order.
     */
    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innerColor) {
        super(context, attrs, defStyle);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        paint = getPaint();
    }

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        paint = getPaint();
    }

    /**
     * 用反射改变 mCurTextColor 的值
     * @param color
     */
    private void setTextColorUseReflection(int color) {
        Field textColor = null;
        try {
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            setTextColorUseReflection(outerColor);
            paint.setStrokeWidth(5);   //设置描边宽度
            paint.setStyle(Paint.Style.FILL_AND_STROKE);  //描边并填充
            super.onDraw(canvas);

            setTextColorUseReflection(innerColor);  //恢复里层字体颜色
            // The stroke is set back to zero so the inner pass draws only the plain glyphs inside
            // the outline.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        // With the stroke on, this is the second, inner-colour pass; with it off, this is the
        // only, normal draw.
        super.onDraw(canvas);
    }



}
