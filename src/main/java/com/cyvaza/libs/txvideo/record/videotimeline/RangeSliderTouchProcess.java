/*
 * Turns horizontal drags on one view into distance callbacks and leaves any movement of the view
 * to the listener. The constructor registers this object as the view's touch listener. Each move
 * reports the change in screen X since the previous event, and a release or cancel reports the end
 * of the drag.
 */
package com.cyvaza.libs.txvideo.record.videotimeline;

import android.view.MotionEvent;
import android.view.View;

/**
 * 对一个View的滑块左右滑动进行封装，不对具体View的滑动做任何事情，主要返回左右滑动的距离
 */

public class RangeSliderTouchProcess implements View.OnTouchListener
{

    private final String tag = "RangeSliderChildViewTouchProcess";
    private View view;

    public RangeSliderTouchProcess(View view)
    {
        this.view = view;
        this.view.setOnTouchListener(this);
    }

    // 最后一个 RawX
    private float lastRawX;

    private RangeSliderDragListener listener;

    public void setListener(RangeSliderDragListener listener)
    {
        this.listener = listener;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 记录此时的 RawX
                lastRawX = event.getRawX();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onDragEnd();
                lastRawX = 0;
                break;

            // Screen-relative raw X is used so the distance stays correct even when the listener
            // moves the view under the finger; for example, raw X going from 100 to 112 reports
            // 12.
            case MotionEvent.ACTION_MOVE:

                // 计算偏移量
                float offset = event.getRawX() - lastRawX;

                // 更新最后一个 rawX
                lastRawX = event.getRawX();

                // 更新拖拽事件
                if (listener != null)
                    listener.onDragMove(offset);

                break;

            default:
                float x = 0;
                lastRawX = x;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    public interface RangeSliderDragListener
    {

        /**
         * 拖拽时移动位置量
         */
        public void onDragMove(float distanceX);

        /**
         * 手松开
         */
        public void onDragEnd();

    }

}
