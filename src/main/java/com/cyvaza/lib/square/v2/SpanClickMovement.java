/*
 * Replaces LinkMovementMethod's touch handling with a narrower one: a finger down on a
 * ClickableSpan selects that span's text, lifting on it runs the span's onClick, and a touch
 * outside any span clears the selection. Only touches on a span are reported as handled.
 */
package com.cyvaza.lib.square.v2;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvaza.libs.framework.view.expandtextview.ExpandTextHelper;

/**
 * 只处理触摸位置上的ClickableSpan点击
 */
public class SpanClickMovement extends LinkMovementMethod {

    /**
     * Created lazily by the getter and shared through this static field by every caller; the touch
     * code below never reads it.
     */
    private static ExpandTextHelper expandTextHelper;

    public static ExpandTextHelper getExpandTextHelper() {
        if (expandTextHelper == null) {
            expandTextHelper = new ExpandTextHelper();
        }
        return expandTextHelper;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, e.g. a touch at y=120 with top padding 20 and scrollY 40 lands on layout
            // y=140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // When several spans overlap at the offset, only the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        // Moves, cancels and all other actions are not passed to the superclass, so they are never
        // handled here.
        return false;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
    }
}
