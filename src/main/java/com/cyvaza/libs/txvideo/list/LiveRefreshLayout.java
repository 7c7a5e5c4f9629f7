/*
 * Extends the refresh layout so that a gesture starting inside a stored rectangle, set through
 * setLiveMsgRect, goes through superDispatchTouchEvent instead of the refresh layout's own
 * dispatchTouchEvent. touchingLiveMsg carries that choice from the down event to the end of the
 * gesture.
 */
package com.cyvaza.libs.txvideo.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import syvelio.framework.refresh2.SmartRefreshLayout;

public class LiveRefreshLayout extends SmartRefreshLayout {

    // 记录直播消息列表的位置
    private Rect liveMsgRect = null;

    public LiveRefreshLayout(Context context) {
        super(context);
    }

    public LiveRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean touchingLiveMsg = false;

    // 获取直播消息列表的位置
    public Rect getLiveMsgRect() {
        return liveMsgRect;
    }

    /**
     * The rect is compared with MotionEvent.getX and getY, which are relative to this layout, so
     * it must use this layout's coordinates; null turns the check off.
     */
    public void setLiveMsgRect(Rect liveMsgRect) {
        this.liveMsgRect = liveMsgRect;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // 分发事件
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:// 按下屏幕
                // 手按下触点是否在直播消息列表里面
                if (liveMsgRect != null && liveMsgRect.contains((int) e.getX(), (int) e.getY())) {
                    touchingLiveMsg = true;
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:// 抬起非主触点
                break;
            case MotionEvent.ACTION_MOVE: // 手指移动
                break;
            case MotionEvent.ACTION_CANCEL: // 事件被中断
            case MotionEvent.ACTION_UP: // 拿起所有触点
                // Resetting on up or cancel makes the next gesture be judged afresh.
                touchingLiveMsg = false;
                break;
        }

        if (touchingLiveMsg) {
            return superDispatchTouchEvent(e);
        } else {
            //容器处理
            return super.dispatchTouchEvent(e);
        }

    }
}
