/*
 * Wraps the platform SlidingDrawer so that the drawer sizes itself from its handle and content
 * instead of its full spec, and keeps the handle at the top edge. Each constructor first lets
 * SlidingDrawer set itself up, then copies its private orientation flag and top offset into local
 * fields through reflection. onMeasure reads those two fields to split the available space between
 * handle and content. onLayout runs the inherited layout first and then moves only the handle.
 */
package com.cyvaza.live.sdk.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

import java.lang.reflect.Field;

public class JYLiveSlidingDrawer extends SlidingDrawer {

    /**
     * Stays 0 unless the constructor's reflection succeeds.
     */
    private int topOffset;          // 图标距离SlidingDrawer顶部的距离
    /**
     * If reflection fails this stays false, so onMeasure takes the horizontal branch.
     */
    private boolean vertical;       // 是左右抽屉还是上下抽屉

    public JYLiveSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDrawerFields();
    }

    public JYLiveSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readDrawerFields();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JYLiveSlidingDrawer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        readDrawerFields();
    }

    /**
     * Runs after the super constructor, so the private fields already hold whatever SlidingDrawer
     * assigned; the lookup is by field name on SlidingDrawer itself, not on this subclass.
     */
    private void readDrawerFields() {
        // 反射获取到自己的变量
        try {

            // Every constructor reads the fields; a failed lookup or read is printed and
            // leaves the defaults.
            Field mverticalField = SlidingDrawer.class.getDeclaredField("mVertical");
            Field topOffsetField = SlidingDrawer.class.getDeclaredField("mTopOffset");
            mverticalField.setAccessible(true);
            topOffsetField.setAccessible(true);
            // Field.get returns boxed values, and these casts unbox them.
            vertical = (boolean) mverticalField.get(this);
            topOffset = (int) topOffsetField.get(this);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The inherited layout positions both children first; only the handle is moved afterwards.
        super.onLayout(changed, l, t, r, b);

        // 让handle自由布局
        View iv_handler = getHandle();
        // The handle keeps its horizontal position and height from the inherited layout but is
        // pinned to top 0, e.g. a handle at (10, 300, 60, 340) ends at (10, 0, 60, 40).
        int left = iv_handler.getLeft();
        int top = 0;
        int right = iv_handler.getRight();
        int bottom = iv_handler.getHeight();
        iv_handler.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 从getHandle()和getContent()获取子view进行测量
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Content size is found by subtracting from the spec size, so both specs must carry a real
        // size.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View iv_handler = getHandle();
        final View content = getContent();

        // The handle is measured first because its measured size is taken out of the content's
        // space.
        measureChild(iv_handler, widthMeasureSpec, heightMeasureSpec);

        int width, height;
        if (vertical) {
            // Example: height size 800, handle 40, topOffset 20 gives content a 740 spec in the
            // same mode, and total height is 20 + 40 + content's measured height.
            int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize - iv_handler.getMeasuredHeight() - topOffset, heightSpecMode);
            content.measure(widthMeasureSpec, contentHeightSpec);
            height = topOffset + iv_handler.getMeasuredHeight() + content.getMeasuredHeight();
            // The width is the wider of content and handle.
            width = content.getMeasuredWidth();
            if (iv_handler.getMeasuredWidth() > width) {
                width = iv_handler.getMeasuredWidth();
            }
        } else {
            // This mirrors the vertical case along the width, with topOffset taken from the width
            // instead.
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize - iv_handler.getMeasuredWidth() - topOffset, widthSpecMode);
            getContent().measure(contentWidthSpec, heightMeasureSpec);
            width = topOffset + iv_handler.getMeasuredWidth() + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            if (iv_handler.getMeasuredHeight() > height) {
                height = iv_handler.getMeasuredHeight();
            }
        }

        setMeasuredDimension(width, height);
    }


}
