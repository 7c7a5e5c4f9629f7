/*
 * Pull-to-show container that holds a NestedScrollView content child and a header laid out just
 * above its top edge. When the content is at its top, dragging down scrolls the layout itself to
 * negative offsets and reveals the header, slowed by a damping factor. dispatchTouchEvent decides
 * per event whether the gesture goes to the children or is handled here, and updateRefreshState
 * switches the header text and flags by comparing the offset with the header height. On release a
 * Scroller animates the offset back to 0 through computeScroll, and the listener may get
 * onRefresh. onLayout has to run before touch handling, because it assigns contentView, headerView
 * and refreshText.
 */
package com.cyvaza.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.cyvaza.mine.R;

/**
 * 下拉显示Header View
 */
public class PullShowHeaderLayout extends ViewGroup {

    // 当前的Header View
    private View headerView = null;

    // 当前页面内容
    private View contentView = null;

    // 触发事件处理监听器
    private PullShowHeaderListener scrollListener;

    // 跳过下一次move事件处理
    private boolean skipNextMove = false;

    // 当前是否下拉
    private boolean pullingDown;

    // 是否已向子View发送取消事件
    private boolean headerSent = false;

    /**
     * Set when the pull first passes a fifth of the header height; while it is true, moves are
     * swallowed. Every down, up and cancel clears it.
     */
    private boolean refreshing = false;
    /**
     * True while the offset is past an eighth of the header height; ACTION_UP reads it to decide
     * whether onRefresh fires.
     */
    boolean readyToRefresh = false;
    /**
     * Set once a move travels farther than touchSlop from downY, so later small moves are still
     * handled as part of the drag.
     */
    private boolean dragging = false;

    /**
     * lastY is the previous event's y, used for per-move deltas; downY stays at the touch-down y
     * for the slop test.
     */
    float lastY = 0;
    float downY = 0;

    private Scroller scroller;

    private int touchSlop;
    String  pullDownText;

    private String releaseText;

    private String unusedText;

    /**
     * Found by id in the header during the first layout that has a header; updateRefreshState and
     * ACTION_UP write to it.
     */
    TextView refreshText;

    /**
     * Header监听器
     */
    public interface PullShowHeaderListener {
        /**
         * Called at most once per gesture, when the pull first passes a fifth of the header
         * height, because later moves are swallowed.
         */
        void onReachThreshold();

        /**
         * Called on release if readyToRefresh is still set, meaning the offset was past an eighth
         * of the header height.
         */
        void onRefresh();
    }

    public PullShowHeaderLayout(Context context) {
        super(context);
        init();
    }

    public PullShowHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullShowHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Being clickable makes the default onTouchEvent consume ACTION_DOWN even over empty
        // areas, so later events of the gesture still reach dispatchTouchEvent.
        setClickable(true);
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pullDownText = "下拉刷新";
        releaseText = "松开刷新";
    }

    private boolean canScrollUp(View view) {
        // Direction -1 asks whether the view can still scroll toward its top; false means the
        // content sits at its top.
        return ViewCompat.canScrollVertically(view, -1);
    }

    private boolean isContentAtTop() {
        return !canScrollUp(contentView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);

            // Children get this layout's specs unchanged; onLayout uses the header's measured
            // height to place it above the top edge.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first two children are considered: whichever is a NestedScrollView becomes the
        // content and the other becomes the header; if neither is, both fields keep their earlier
        // values.
        if (getChildCount() > 0) {
            View child_0 = getChildAt(0);
            View child_1 = getChildAt(1);

            // 设置内容View和Header View
            if (child_0 != null && child_0 instanceof NestedScrollView) {
                contentView = child_0;
                headerView = child_1;
            } else if (child_1 != null && child_1 instanceof NestedScrollView) {
                contentView = child_1;
                headerView = child_0;
            }

            // 布局内容View
            if (contentView != null) {
                contentView.layout(0, 0, r - l, b - t);
            }

            if (headerView != null) {
                // The header spans from -height to 0, so it appears only as getScrollY() goes
                // negative; a 200px header is fully visible at scrollY -200.
                headerView.layout(0, -headerView.getMeasuredHeight(), r - l, 0);
                if (refreshText == null) {
                    refreshText = headerView.findViewById(R.id.tv_refresh_text);
                }
            }
        }
    }

    public void setHeaderView(View singleHeaderView) {
        // onLayout reads only children 0 and 1, so this header is used only if it lands at one of
        // those indices.
        addView(singleHeaderView);
    }

    public void setPullShowHeaderScrollListener(PullShowHeaderListener pullShowHeaderListener) {
        scrollListener = pullShowHeaderListener;
    }

    /**
     * With a 200px header the factor is 0.5 at scrollY 0, 0.25 at -50, and 0 at -100 (half the
     * header), where the pull stops gaining.
     */
    private double getDampedCoefficient() {
        // 下拉距离越大系数越小，出现一个阻尼效果
        double coefficient = 0.5 * (1 - Math.abs(getScrollY() * 1.0) / (headerView.getHeight() * 0.5));

        return coefficient;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets both reference points and stops any spring-back still
                // running, so the drag starts from the current offset.
                lastY = downY = e.getY();

                if (scroller.computeScrollOffset()) {
                    scroller.forceFinished(true);
                }
                refreshing = false;
                readyToRefresh = false;
                dragging = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                lastY = e.getY();

                // The next move after a pointer goes down or up only updates lastY instead of
                // scrolling.
                skipNextMove = true;

                // While the header is showing, pointer changes are consumed and not passed to the
                // children.
                if (isContentAtTop() && getScrollY() < 0)
                    return true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                skipNextMove = true;

                if (isContentAtTop() && getScrollY() < 0)
                    return true;
                break;

            case MotionEvent.ACTION_MOVE:
                // After onReachThreshold has fired, the rest of the gesture is swallowed until up
                // or cancel.
                if (refreshing) return true;
                float curY = e.getY();
                // Until dragging starts, moves within touchSlop of downY go to the children; after
                // that, even small moves are handled here.
                if (Math.abs(curY - downY) <= touchSlop && !dragging) {
                    // 判定过小，不处理
                    lastY = curY;
                    return super.dispatchTouchEvent(e);
                }

                dragging = true;
                // Direction comes only from the last move, so reversing mid-gesture switches
                // branches at once.
                pullingDown = curY - lastY > 0;

                // Once the offset passes a fifth of the header height, this move is consumed
                // without scrolling.
                if (updateRefreshState()) {
                    return true;
                }

                //正在下拉
                if (pullingDown) {
                    if (isContentAtTop()) {
                        if (!skipNextMove) {
                            // A finger moving down makes lastY - curY negative, so scrollBy goes
                            // negative and reveals the header; 40px of movement at factor 0.25
                            // scrolls 10px.
                            int scrollDelta = (int) ((lastY - curY) * getDampedCoefficient());
                            scrollBy(0, scrollDelta);
                        } else {
                            skipNextMove = false;
                        }

                        lastY = curY;
                        // The first captured move is re-dispatched as ACTION_CANCEL so the
                        // children drop their pressed state; headerSent limits this to once until
                        // it is cleared.
                        if (!headerSent) {
                            e.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(e);
                            headerSent = true;
                        }
                        return true;
                    } else {
                        // While the content can still scroll up, moves go to it and the header
                        // stays hidden.
                        lastY = curY;
                        return super.dispatchTouchEvent(e);
                    }

                } else {
                    if (isContentAtTop() && getScrollY() < 0) {
                        if (!skipNextMove) {
                            int scrollDelta = (int) ((lastY - curY) * getDampedCoefficient());

                            // The offset stops at 0 instead of going positive: at scrollY -6 with
                            // a delta of 10, it scrolls by 6.
                            if (Math.abs(getScrollY()) < scrollDelta) {
                                scrollBy(0, Math.abs(getScrollY()));
                            } else {
                                scrollBy(0, scrollDelta);
                            }
                        } else {
                            skipNextMove = false;
                        }

                        lastY = curY;

                        return true;
                    } else {
                        lastY = curY;

                        return super.dispatchTouchEvent(e);
                    }
                }

            case MotionEvent.ACTION_UP:
                // A release also ends a running refresh. Spring back from the current offset to 0
                // over 300 ms. computeScroll drives each frame.
                refreshing = false;
                scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 300);

                // Requests a redraw so computeScroll starts stepping the scroller.
                postInvalidate();

                headerSent = false;
                refreshText.setText(pullDownText);
                if (readyToRefresh) {
                    scrollListener.onRefresh();
                }

                readyToRefresh = false;
                dragging = false;
                // The event still reaches the children through the final super call.
                break;

            case MotionEvent.ACTION_CANCEL:
                // Unlike ACTION_UP, a cancel clears the flags but starts no spring-back and fires
                // no listener.
                refreshing = false;
                readyToRefresh = false;
                dragging = false;
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean updateRefreshState() {
        if (scrollListener != null) {


            // Thresholds use integer division: a 200px header gives 25px for the release text and
            // readyToRefresh, and 40px for onReachThreshold.
            if (Math.abs(getScrollY()) > headerView.getHeight() / 8) {
                if (headerView != null) {
                    refreshText.setText(releaseText);
                }

                readyToRefresh = true;

                if (Math.abs(getScrollY()) > headerView.getHeight() / 5 && !refreshing) {
                    scrollListener.onReachThreshold();

                    refreshing = true;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);

                    headerSent = false;
                    return true;
                }
            } else {
                // Back within an eighth of the header, the text and flag return to the pull-down
                // state.
                refreshText.setText(pullDownText);
                readyToRefresh = false;
            }

        }

        // False tells the caller to go on and scroll for this move.
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each frame while the scroller runs, it moves to the scroller's position and invalidates
        // to request the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
