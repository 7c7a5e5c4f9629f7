/*
 * A JYFWheelView whose drawing is skipped when there is no adapter or the adapter reports no
 * items; otherwise the layout is recalculated on every draw, before the wheel is painted.
 */
package com.cyvaza.libs.search.v2.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvaza.libs.framework.wheel.JYFWheelView;

public class SearchWheelView extends JYFWheelView {
    public SearchWheelView(Context context) {
        super(context);
    }

    public SearchWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A count of zero or less is treated like a missing adapter, so an empty wheel costs no
        // layout work and draws nothing.
        if (adapter == null || adapter.getItemsCount() <= 0) {
            return;
        }
        // 重新计算宽度, 高度等数据
        recalculateLayout();

        drawWheel(canvas);
    }
}
