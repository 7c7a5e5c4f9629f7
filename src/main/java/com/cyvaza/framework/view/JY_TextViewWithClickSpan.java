/*
 * A TextView meant to be paired with ClickSpanMovementMethod. Touches on a TouchableSpan act on
 * that span, and touches elsewhere go to the view's own click listener. On each press the movement
 * method either removes that listener through detachClickListener or puts the stored clickListener
 * back. It also shows a pressed background that turns transparent once the press has lasted 500
 * ms. The view itself drops a new press that comes within 2000 ms of the last accepted one.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvaza.framework.R;

/**
 * 支持点击文字片段的TextView
 */
public class JY_TextViewWithClickSpan extends TextView {
    private long pressStartTime = -1;
    private OnClickListener clickListener;
    //最后一次点击的时间
    private long lastClickTime = 0;
    //按下文字的时间
    private long touchDownTime = 0;
    //最短点击时间间隔(无法设置)
    private int clickIntervalMs = 2000;

    public JY_TextViewWithClickSpan(Context context) {
        super(context);
        pressStartTime=-1;
    }

    public JY_TextViewWithClickSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressStartTime=-1;
    }

    public JY_TextViewWithClickSpan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pressStartTime=-1;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The listener is kept here as well so ClickSpanMovementMethod can put it back after
        // detachClickListener has cleared it.
        clickListener=l;
    }

    private void detachClickListener() {
        super.setOnClickListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果是点击操作
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //如果点击间隔小于一定时间，则忽略此次点击
            touchDownTime = System.currentTimeMillis();
            // A dropped press never reaches TextView or the movement method, and it does not move
            // lastClickTime. With an accepted press at 1000, presses at 2500 and 2999 are dropped
            // and one at 3000 is taken.
            if (touchDownTime - lastClickTime < clickIntervalMs) {
                return true;
            }
            lastClickTime = touchDownTime;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //设置背景为透明色
            if (System.currentTimeMillis() - pressStartTime >= 500) {
                // pressStartTime is set by the movement method on press; while it is still -1 this
                // test always passes.
                setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
        }
        return super.onTouchEvent(event);
    }

    public static class ClickSpanMovementMethod extends LinkMovementMethod {
        /**
         * There is one shared instance, so mPressedSpan is shared by every widget that uses it.
         * Each widget passed in must be a JY_TextViewWithClickSpan or the casts throw
         * ClassCastException.
         */
        private static ClickSpanMovementMethod sInstance;
        private TouchableSpan mPressedSpan;

        public static ClickSpanMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new ClickSpanMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((JY_TextViewWithClickSpan) widget).pressStartTime = System.currentTimeMillis();
                // A press on a span drops the view's click listener so the tap goes only to the
                // span, and selects the span's text. A press elsewhere restores the listener and
                // shows the pressed background.
                mPressedSpan = findTouchedSpan(widget, buffer, event);
                if (mPressedSpan != null) {
                    //如果点在了文字上
                    ((JY_TextViewWithClickSpan) widget).detachClickListener();
                    mPressedSpan.setPressed(true);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(mPressedSpan),
                            buffer.getSpanEnd(mPressedSpan));
                } else {
                    //没有点在文字上
                    widget.setOnClickListener(((JY_TextViewWithClickSpan) widget).clickListener);
                    widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.comment_click_bg_color));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TouchableSpan touchedSpan = findTouchedSpan(widget, buffer, event);
                // Sliding off the pressed span cancels it: the span is unpressed, the selection is
                // cleared and the pressed background comes back. Otherwise the background clears
                // once the press has lasted 500 ms.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    ((JY_TextViewWithClickSpan) widget).detachClickListener();
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(buffer);
                    widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.comment_click_bg_color));
                } else {
                    if (System.currentTimeMillis() - ((JY_TextViewWithClickSpan) widget).pressStartTime >= 500) {
                        widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.transparent));
                    }
                }
            } else {
                // Any other action, such as up or cancel, ends the press. LinkMovementMethod gets
                // the event only if a span was pressed, while the background, span and selection
                // are reset in every case.
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.transparent));
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }

        private TouchableSpan findTouchedSpan(TextView widget, Spannable buffer,
                                             MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // These steps turn view coordinates into layout coordinates; with padding 10 and
            // scroll 0, a touch at x 50 is x 40 in the text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            TouchableSpan[] spans = buffer.getSpans(off, off, TouchableSpan.class);
            if (spans.length > 0)
                return spans[0];
            else
                return null;
        }
    }
}
