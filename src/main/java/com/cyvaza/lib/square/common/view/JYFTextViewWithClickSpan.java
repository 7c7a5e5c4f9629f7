/*
 * Text view that ignores a new press within two seconds of the last accepted one, and works with
 * ClickSpanMovementMethod to keep span taps apart from whole-view taps. On each press the movement
 * method writes lastDownTime. If a ColoredClickableSpan is under the finger it detaches the view's
 * click listener; otherwise it reattaches the copy kept in l and shows a pressed background. A
 * press held 500 ms or longer before moving clears that background, both here and in the movement
 * method.
 */
package com.cyvaza.lib.square.common.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;

public class JYFTextViewWithClickSpan extends AppCompatTextView {
    //点击间隔，防止连续点击
    private int clickIntervalMs;
    //上次生效的点击时间
    private long lastClickTime;
    //按下的时间
    private long touchDownTime;
    /*长按效果*/
    private long lastDownTime =-1L;

    /**
     * Copy of the listener last set through setOnClickListener. detachClickListener bypasses the
     * override, so this copy survives and the movement method can reattach it.
     */
    private View.OnClickListener l;

    public JYFTextViewWithClickSpan(Context context) {
        super(context);
        init();
    }

    public JYFTextViewWithClickSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JYFTextViewWithClickSpan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchDownTime = 0;
        clickIntervalMs = 2000; // 间隔ms
        lastClickTime = 0;
        /*长按效果*/
        lastDownTime = -1L;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.l = l;
    }

    private void detachClickListener() {
        super.setOnClickListener(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchDownTime= System.currentTimeMillis();
            // Only accepted presses update lastClickTime. With presses at t, t+1500 and t+2100 ms,
            // the second is swallowed (1500 < 2000) and the third is accepted. A swallowed down
            // never reaches super or the movement method, though the later events of that gesture
            // still do.
            if (touchDownTime - lastClickTime < clickIntervalMs) {
                //在间隔时间内
                return true;
            } else {
                lastClickTime = touchDownTime;
                //释放点击事件
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //长按效果UI
            if (System.currentTimeMillis() - lastDownTime >= 500) {
                setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A single instance is created on first use and reused. activeSpan lives in it, so it tracks
     * one pressed span across all views that use it. Every widget passed in must be a
     * JYFTextViewWithClickSpan, because each branch casts to it.
     */
    public static class ClickSpanMovementMethod extends LinkMovementMethod {
        private ColoredClickableSpan activeSpan;
        private static ClickSpanMovementMethod instance;

        public static ClickSpanMovementMethod getInstance() {
            if (instance == null) {
                instance = new ClickSpanMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //长按效果
                ((JYFTextViewWithClickSpan) widget).lastDownTime = System.currentTimeMillis();
                //点击查找被点击的span
                activeSpan = findSpanAt(widget, buffer, event);
                // With a span under the finger, the view's own click listener is detached so a
                // span tap does not also click the view. The span's text range is selected as its
                // highlight.
                if (activeSpan != null) {
                    //屏蔽本身的onclick
                    ((JYFTextViewWithClickSpan) widget).detachClickListener();
                    activeSpan.setSelected(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
                    //若点中了span则不改变背景
                } else {
                    //若是没有点中span则恢复被点击的JYFTextViewWithClickSpan的监听和背景
                    widget.setOnClickListener(((JYFTextViewWithClickSpan) widget).l);
                    //恢复点击背景
                    widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.comment_click_bg_color));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Sliding off the pressed span cancels it: the listener stays detached, the span
                // is deselected and the selection cleared, so the later up does not reach
                // LinkMovementMethod.
                final ColoredClickableSpan span = findSpanAt(widget, buffer, event);
                //判断是否是正在点击的span 如果不是被点中的span滑动的情况下
                if (activeSpan != null && span != activeSpan) {
                    //屏蔽本身的onclick 不允许滑动过程触发点击
                    ((JYFTextViewWithClickSpan) widget).detachClickListener();
                    //判断点过的手势是否有span，有span则清掉正在激活的span
                    activeSpan.setSelected(false);
                    activeSpan = null;
                    //清理span手势的选中
                    Selection.removeSelection(buffer);
                    //恢复点击背景
                    widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.comment_click_bg_color));
                } else if (System.currentTimeMillis() - ((JYFTextViewWithClickSpan) widget).lastDownTime >= 500) {
                    //长按效果UI
                    widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.transparent));
                }

            } else {
                // Up, cancel and any other action land here. LinkMovementMethod acts only on up
                // and down, so only an up is passed on as a tap, and the pressed state is always
                // cleared.
                if (activeSpan != null) {
                    activeSpan.setSelected(false);
                    //super调用保证弹起的时候，触发本身原有的执行click点击效果
                    super.onTouchEvent(widget, buffer, event);
                }
                widget.setBackgroundColor(widget.getContext().getResources().getColor(R.color.transparent));
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }

        private ColoredClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates become layout coordinates by removing padding and adding scroll: x
            // 120 with total left padding 20 and scrollX 0 gives 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width query returns spans that cover the offset, including ones that start or
            // end exactly there; only the first one returned is used.
            ColoredClickableSpan[] spans = buffer.getSpans(off, off,
                    ColoredClickableSpan.class);

            if (spans.length > 0) {
                return spans[0];
            }

            return null;
        }
    }
}
