/*
 * A ViewGroup that lays children out left to right in rows, with each child after the first in a
 * row overlapping the previous one by overlapWidth, and wrapping to a new row separated by
 * verticalSpace. onMeasure sums the widths of each row minus the overlaps and adds the row heights
 * to get the content size. onLayout repeats the same walk to place each child. Both read
 * MarginLayoutParams, which the generateLayoutParams overrides provide. Children that are GONE are
 * skipped.
 */
package com.cyvaza.youplus.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.youplus.R;

/**
 * Both sizes are in pixels and come from XML attributes, defaulting to 4 dp of vertical space and
 * 10 dp of overlap.
 */
public class PileLayout extends ViewGroup {

    /**
     * item 之间竖向间隔
     */
    protected float verticalSpace;

    /**
     * item 压叠宽度
     */
    protected float overlapWidth;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        // getDimension already converts the attribute to pixels; a missing attribute falls back to
        // the dp default converted by dpToPx. The array is recycled once both values are read.
        verticalSpace = array.getDimension(R.styleable.PileLayout_PileLayout_vertivalSpace, dpToPx(4));
        overlapWidth = array.getDimension(R.styleable.PileLayout_PileLayout_pileWidth, dpToPx(10));
        array.recycle();
    }

    /**
     * dp转px
     *
     * @param dp dp值
     * @return px值
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Both measurement and layout cast child params to MarginLayoutParams, so children
        // inflated from XML or given generated defaults get that type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    /**
     * 子view布局位置
     *
     * @param changed 布局是否改变
     * @param l       l
     * @param t       t
     * @param r       r
     * @param b       b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the width is used: rows wrap when the next child plus right padding would pass it,
        // and there is no height limit.
        int width = r - l;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        int left = getPaddingLeft(), top = paddingTop, rows = 0;
        int childW = 0, childH = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            childW = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            // left already has the previous overlap subtracted, so the wrap test here is the same
            // as the width test in onMeasure.
            if (left + childW + paddingRight > width) {
                // A new row starts below the tallest child of the row just finished, including
                // margins, plus verticalSpace; for example, a 48 px row with 4 px spacing moves
                // the next row down by 52 px.
                top = (int) (top + (childH + verticalSpace));
                left = paddingLeft;
                rows = 0;
                childH = 0;
            }

            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();
            child.layout(childLeft, childTop, childRight, childBottom);

            // The cursor advances by the full margin width and then steps back by overlapWidth so
            // the next child covers this one's right edge. With 40 px children, no margins and 10
            // px overlap, the lefts are 0, 30 and 60.
            left += childW;
            // Row height is the tallest child so far, including vertical margins, and is reset on
            // each wrap.
            childH = Math.max(childH, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);

            if (rows != childCount - 1) {
                left = (int) (left - overlapWidth);
            }


            rows += 1;

        }

    }

    /**
     * 测量子view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();

        int expectWidth = 0;
        int expectHeight = 0;
        int left = 0;
        int rowH = 0;
        int rows = 0;
        int childH = 0;
        int childW = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // When the last child is GONE, its row totals still need closing, so the current
                // row height and width are added here before skipping.
                if (i == childCount - 1) {
                    expectHeight += rowH;
                    expectWidth = Math.max(expectWidth, left);
                }
                continue;
            }
            // Each child is measured against the parent's full specs with no space used yet, so
            // the child's own width does not shrink as the row fills up.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childW = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childH = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The first child of a row adds its full width and each later one adds its width minus
            // overlapWidth. Three 40 px children with 10 px overlap give 40, 70 and 100, matching
            // the layout positions of 0, 30 and 60. If that sum would pass the width minus
            // padding, the child starts a new row.
            if (left + childW - (rows > 0 ? overlapWidth : 0) > widthSize - getPaddingLeft() - getPaddingRight()) {
                // The finished row's width is recorded, its height plus verticalSpace is added,
                // and the overflowing child becomes the first item of the new row.
                expectWidth = Math.max(expectWidth, left);
                expectHeight = (int) (expectHeight + (rowH + verticalSpace));
                left = childW;
                rowH = childH;
                rows = 0;
            } else {
                if (rows > 0) {
                    left = (int) (left + childW - overlapWidth);
                } else {
                    left = left + childW;
                }
                rowH = Math.max(rowH, childH);
            }

            // Closes the last row so its height and width count; with no children both totals stay
            // 0.
            if (i == childCount - 1) {
                expectWidth = Math.max(left, expectWidth);
                expectHeight += rowH;
            }

            rows += 1;

        }

        // 子视图占据的宽
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : expectWidth + getPaddingLeft() + getPaddingRight();
        // 子视图占据的高
        int h = heightMode == MeasureSpec.EXACTLY ? heightSize : expectHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, h);
    }
}
