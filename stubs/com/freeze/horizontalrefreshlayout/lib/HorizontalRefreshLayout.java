// Stand-in for the horizontal refresh layout (no registry serves the library): a FrameLayout
// around a horizontally scrolling content view. When enabled and the content cannot scroll further
// left (or right), a drag past 1/6 of the width shows the refresh header at that edge and calls
// the callback's a() (or b()); d() ends the refresh and hides the header. a(header, start)
// sets the header; the refresh mode is kept (0: both edges).
package com.freeze.horizontalrefreshlayout.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class HorizontalRefreshLayout extends FrameLayout {

    private boolean enabled;
    private int refreshMode;
    private a_2 callback;
    private View header;
    private boolean refreshing;
    private float downX;
    private float downY;

    public HorizontalRefreshLayout(Context context) {
        super(context);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public void setRefreshMode(int mode) {
        refreshMode = mode;
    }

    public void setRefreshCallback(a_2 callback) {
        this.callback = callback;
    }

    public void a(View header, int start) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        int size = (int) (getResources().getDisplayMetrics().density * 48);
        addView(header, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START));
        header.setVisibility(GONE);
    }

    public void d() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || refreshing || content() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > Math.abs(event.getY() - downY) && Math.abs(dx) > 8) {
                return !content().canScrollHorizontally(dx > 0 ? -1 : 1);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && enabled && !refreshing) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 6f) {
                refreshing = true;
                if (header != null) {
                    LayoutParams params = (LayoutParams) header.getLayoutParams();
                    params.gravity = Gravity.CENTER_VERTICAL | (dx > 0 ? Gravity.START : Gravity.END);
                    header.setLayoutParams(params);
                    header.setVisibility(VISIBLE);
                    header.bringToFront();
                }
                if (callback != null) {
                    if (dx > 0) {
                        callback.a();
                    } else {
                        callback.b();
                    }
                }
            }
        }
        return true;
    }
}
