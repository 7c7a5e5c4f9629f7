/*
 * Turns the horizontal RangeSeekBar into a vertical one. The canvas is rotated before the parent
 * draws, width and height are swapped for the parent's sizing, and touches are remapped so the
 * parent's primary axis runs along the view's height.
 */
package com.cyvaza.youplus.moment.view.rangeseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvaza.youplus.R;

public class VerticalRangeSeekBar extends RangeSeekBar {


    public static final int ORIENTATION_BOTTOM_TO_TOP = -1;

    public static final int ORIENTATION_TOP_TO_BOTTOM = 1;

    private int orientation;

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.RangeSeekBar);

        // Defaults to bottom-to-top when the attribute is missing.
        this.orientation = a.getInt(R.styleable.RangeSeekBar_rsb_orientation, ORIENTATION_BOTTOM_TO_TOP);

        a.recycle();
    }

    @Override
    protected float getPrimaryCoordinate(MotionEvent event) {

        if (this.orientation == ORIENTATION_BOTTOM_TO_TOP) {

            // For example, height 600 and a touch at y 100 give 500, measured up from the bottom
            // edge.
            return this.getHeight() - event.getY();
        }
        return event.getY();
    }

    @Override
    protected float getSecondaryCoordinate(MotionEvent event) {

        if (this.orientation == ORIENTATION_BOTTOM_TO_TOP) {

            return event.getX();
        }
        // For example, width 80 and x 20 give 60, measured from the right edge.
        return -event.getX()+this.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (this.orientation == ORIENTATION_BOTTOM_TO_TOP) {

            // Rotating by -90 degrees and shifting by -height places the parent's horizontal
            // drawing along the view so it runs upward.
            canvas.rotate(-90f);
            canvas.translate(-this.getHeight(),0);
        }
        else {


            canvas.rotate(90f);
            canvas.translate(0,-this.getWidth());
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh) {

        // The parent receives height as width and width as height, to match the rotated drawing.
        super.onSizeChanged(h,w,oldh,oldw);
    }
}
