/*
 * Lays out image children in a grid of six square cells per row, each cell one sixth of the view's
 * width, with the configured spacing inset on every side. onLayout walks the children in order,
 * moving a cursor one cell right per child and wrapping to a new row when the cursor passes the
 * right edge. It then sets its own height to cover the last row.
 */
package com.cyvaza.vote.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.vote.R;

import syvelio.mage.log.Logger;

public class MyFlowView extends FrameLayout {

    private Context context;

    private int verticalSpacing;
    private int horizontalSpacing;
    private int viewWidth;
    private int cellWidth;
    private int cellHeight;
    private int cursorX;
    private int cursorY;

    public MyFlowView(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        cursorX = getPaddingLeft();
        cursorY = getPaddingTop();
        viewWidth = getWidth();
        cellWidth = viewWidth / 6;
        cellHeight = viewWidth / 6;

        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child must be an ImageView, or the cast throws ClassCastException; GONE
            // children take no cell.
            ImageView child = (ImageView) getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            // Each child is sized to its cell minus the spacing on both sides, so a 100 px cell
            // with 3 px spacing gives a 94 px image.
            child.setLayoutParams(new LayoutParams(
                    cellWidth - 2 * horizontalSpacing, cellHeight - 2 * verticalSpacing));
            // 设置图片填满
            child.setScaleType(ImageView.ScaleType.FIT_XY);

            cursorX += cellWidth;
            // The cursor marks the right edge of the current cell. With width 600, cell 100 and no
            // padding, children 1 to 6 end at x 100 to 600; the 7th reaches 700 and wraps to x
            // 100, y 100, the first column of row two.
            if (cursorX > viewWidth) {
                //是否换行
                cursorX = cellWidth;
                cursorY += cellHeight;
            }
            child.layout(cursorX - cellWidth + horizontalSpacing,
                    cursorY + verticalSpacing,
                    cursorX - horizontalSpacing,
                    cursorY + cellHeight - verticalSpacing);

        }

        // 因为修改了view的layout，重新设定自己的容器的layout
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                cursorY + cellHeight);
        // Setting layout params requests another layout pass; the height is the last row's top
        // plus one cell.
        this.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MyFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyFlowView);

        // Spacing is in pixels, 3 px when the attribute is unset; the horizontal spacing copies
        // it.
        verticalSpacing = (int) a.getDimension(R.styleable.MyFlowView_fv_space, 3.0F);
        a.recycle();

        horizontalSpacing = verticalSpacing;
        Logger.log("zzzz mVerticalSpacing:", verticalSpacing + "");

    }
}
