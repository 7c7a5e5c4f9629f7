/*
 * Draws text with a coloured outline by rendering it twice per frame: first in the outer colour
 * with a thick stroke, then in the inner colour with no stroke on top. The colours come from
 * constructor arguments or, when inflated from XML, from the StrokeTextView styleable attributes.
 */
package com.cyvaza.live.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvaza.live.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

    //是否拥有边线
    private boolean strokeEnabled = true;
    //绘制文字的画笔
    TextPaint paint;
    //边线颜色，内侧颜色
    int outerColor, innerColor;

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);
        paint = getPaint();
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        innerColor = a.getColor(R.styleable.StrokeTextView_innnerColor, 0xFFFFFF);
        outerColor = a.getColor(R.styleable.StrokeTextView_outerColor, 0xFFFFFF);
        a.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innerColor) {
        super(context, attrs, defStyle);
        paint = getPaint();
        this.innerColor = innerColor;
        this.outerColor = outerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            // First pass: stroke width 5 with FILL_AND_STROKE widens each glyph, so a border of
            // the outer colour stays visible once the second pass covers the middle.
            setTextColorUseReflection(outerColor);
            paint.setStrokeWidth(5); //描边宽度
            paint.setStyle(Paint.Style.FILL_AND_STROKE); //描边种类
            super.onDraw(canvas);
            // The paint is left in the inner colour with width 0 for the unconditional
            // super.onDraw below, which is the second pass. With strokeEnabled false, only that
            // call runs, using the paint as it stands.
            setTextColorUseReflection(innerColor);
            paint.setStrokeWidth(0); //描边宽度
            paint.setStyle(Paint.Style.FILL_AND_STROKE); //描边种类
        }
        super.onDraw(canvas);
    }


    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // Writing TextView's private current-colour field changes the colour super.onDraw uses
            // without calling setTextColor, which would request another redraw from inside onDraw.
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
        // Runs even when reflection fails, so the paint colour is still set; the exceptions are
        // only printed.
        paint.setColor(color);
    }
}
