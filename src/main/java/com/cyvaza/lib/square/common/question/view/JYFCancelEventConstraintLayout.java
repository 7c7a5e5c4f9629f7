/*
 * Lets a caller make this layout take one touch event from its children. cancelNextTouch sets a
 * flag, and the next onInterceptTouchEvent returns true and clears it, after which interception
 * falls back to ConstraintLayout's default.
 */
package com.cyvaza.lib.square.common.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class JYFCancelEventConstraintLayout extends ConstraintLayout {

    private boolean cancelNext = false;

    public JYFCancelEventConstraintLayout(Context context) {
        super(context);
    }

    public JYFCancelEventConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYFCancelEventConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cancelNextTouch() {
        cancelNext = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // One-shot: the flag is cleared before returning, so only a single event is intercepted.
        if (cancelNext) {
            cancelNext = false;
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
