package com.cyvaza.common.live.sdk.base.ui.widget.indicator.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;

/**
 * A row of short line segments, one per page, centred: the current page's segment in the selected
 * colour, the others in the unselected one. A tap on a segment reports its index.
 */
public class LineNavigator extends View implements MagicIndicator.Navigator {

    public interface OnCircleClickListener {
        void onCircleClick(int index);
    }

    private final int spacing;
    private int itemWidth;
    private int itemHeight;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0xFF888888;
    private int circleCount;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineNavigator(Context context) {
        super(context);
        spacing = UIUtil.dip2px(context, 4);
        itemWidth = UIUtil.dip2px(context, 16);
        itemHeight = UIUtil.dip2px(context, 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = rowWidth() + getPaddingLeft() + getPaddingRight();
        int height = itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int rowWidth() {
        return circleCount * itemWidth + Math.max(0, circleCount - 1) * spacing;
    }

    private float itemLeft(int index) {
        return (getWidth() - rowWidth()) / 2f + index * (itemWidth + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = (getHeight() - itemHeight) / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? selectedColor : unselectedColor);
            float left = itemLeft(i);
            canvas.drawRect(left, top, left + itemWidth, top + itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < circleCount; i++) {
                float left = itemLeft(i);
                if (event.getX() >= left - spacing / 2f && event.getX() <= left + itemWidth + spacing / 2f) {
                    circleClickListener.onCircleClick(i);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < circleCount) {
            currentIndex = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public void setCircleCount(int count) {
        circleCount = count;
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setItemWidth(int width) {
        itemWidth = width;
        requestLayout();
    }

    public void setItemHeight(int height) {
        itemHeight = height;
        requestLayout();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }
}
