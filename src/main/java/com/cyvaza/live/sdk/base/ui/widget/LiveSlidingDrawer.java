/*
 * SlidingDrawer that reads the private `mVertical` and `mTopOffset` fields of its parent class by
 * reflection when it is constructed, then uses them in its own measurement. `onMeasure` measures
 * the handle, gives the content what remains along the sliding axis after the handle and top
 * offset, and sums the sizes. `onLayout` runs the normal layout and then moves the handle so its
 * top edge is at 0.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;

public class LiveSlidingDrawer extends SlidingDrawer {

    /**
     * Copied once from the parent field; later changes to the parent's orientation are not picked
     * up here.
     */
    private boolean vertical;
    private int topOffset;

    public LiveSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDrawerFields();
    }

    public LiveSlidingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readDrawerFields();
    }

    @RequiresApi(api = 21)
    public LiveSlidingDrawer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readDrawerFields();
    }

    private void readDrawerFields() {
        // 通过反射读取 mVertical 与 mTopOffset
        try {
            // Every constructor reads these fields. If a lookup fails, the trace is printed and
            // vertical stays false and topOffset 0, so onMeasure takes the horizontal branch.
            Field verticalField = SlidingDrawer.class.getDeclaredField("mVertical");
            Field topOffsetField = SlidingDrawer.class.getDeclaredField("mTopOffset");
            verticalField.setAccessible(true);
            topOffsetField.setAccessible(true);
            // `Field.get` returns boxed values, and these casts unbox them to boolean and int.
            vertical = (boolean) verticalField.get(this);
            topOffset = (int) topOffsetField.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The normal layout runs first. Only the handle is then moved, and the content keeps the
        // position the parent gave it.
        super.onLayout(changed, l, t, r, b);
        // 让手柄移动到顶部
        View handle = getHandle();
        // Keeps the handle's left, right and current height, but sets its top to 0, discarding any
        // vertical offset the normal layout gave it.
        handle.layout(handle.getLeft(), 0, handle.getRight(), handle.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            // Both specs must be bounded, because the content size below is the given size minus
            // the handle and offset.
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = getHandle();
        final View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int width, height;

        if (vertical) {
            // For example, with a height of 800, a 60 px handle and a 40 px offset, the content is
            // measured with 700 using the same mode. The height reported is 60 + 40 plus whatever
            // height the content took.
            int h = heightSpecSize - handle.getMeasuredHeight() - topOffset;
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, heightSpecMode));
            height = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            width = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > width) {
                width = handle.getMeasuredWidth();
            }
        } else {
            // The horizontal branch subtracts `topOffset` from the width as well, so the offset
            // applies along whichever axis the drawer slides.
            int w = widthSpecSize - handle.getMeasuredWidth() - topOffset;
            getContent().measure(MeasureSpec.makeMeasureSpec(w, widthSpecMode), heightMeasureSpec);
            width = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > height) {
                height = handle.getMeasuredHeight();
            }
        }
        // The summed sizes are set as they are, without being clamped to the spec, so a content
        // that measures larger makes the drawer larger.
        setMeasuredDimension(width, height);
    }
}
