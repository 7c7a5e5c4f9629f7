/*
 * TextView that picks the largest font size at which its text fits on one line of its width. The
 * size lies between minTextSize, taken from the layout attribute with a 10 px default, and the
 * text size set at construction. The text is refitted whenever the width or the text changes.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyvaza.j_libs.R;

public class AutoScaleTextView extends TextView
{
    // Off screen paint instance
    private Paint               textPaint;

    // Maximum text size for this text view
    private float               maxTextSize;

    // Minimum text size for this text view
    private float               minTextSize;

    public AutoScaleTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 2130772002);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Creates the paint instance
        textPaint = new Paint();

        // Is there a minimum text size?
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        minTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, 10.0F);
        a.recycle();

        // Sets the initial maximum text size for this text view
        maxTextSize = getTextSize();
        
    }

    /**
     * 根据给定的宽度，调整字体的大小
     * @param text
     * @param worldWidth
     */
    private void fitText(String text, int worldWidth)
    {
        // A width of 0 before layout skips fitting; onSizeChanged refits once the real width is
        // known.
        if(worldWidth <= 0|| text == null || text.length() == 0)
        {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int targetWidth = worldWidth - paddingLeft - paddingRight;

        float lowSize = minTextSize;
        float highSize = maxTextSize;
        textPaint.set(this.getPaint());

        // 比较当前指定大小文本的宽度，二分查找所要显示的文本大小
        while((highSize - lowSize) > 0.5f)
        {
            // Binary search: with bounds 10 and 40, 25 is tried first; if the text is too wide the
            // top becomes 25, otherwise the bottom does, until the gap is at most 0.5. lowSize
            // ends as the largest size found to fit, or as minTextSize if none fits.
            float currentSize = (highSize + lowSize) / 2;

            textPaint.setTextSize(currentSize);

            float textWidth = textPaint.measureText(text);
            
            if(textWidth >= targetWidth)
            {
                highSize = currentSize;
            }
            else
            {
                lowSize = currentSize;
            }

        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, lowSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Only a width change refits; height does not affect the one-line width.
        if(w != oldw)
        {
            fitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, 
            final int before, final int after)
    {
        fitText(text.toString(),getWidth());
    }
}
