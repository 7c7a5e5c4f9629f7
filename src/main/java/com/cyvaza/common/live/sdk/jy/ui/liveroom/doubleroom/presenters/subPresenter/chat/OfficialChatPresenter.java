/*
 * Plays official system messages one at a time as a scrolling marquee strip in the chat area.
 * handleEvent puts type-1005 events into a blocking queue. Whenever the scroll view has no child,
 * showNextEvent polls the next event, wraps it in a new marquee view and starts it.
 * onMarqueeFinished removes that view and polls again, and the strip is hidden once the queue is
 * empty. attachView must run first, since it inflates the strip into the parent's official
 * container and creates the queue; release sets a flag that stops every later step and drops the
 * queue.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.subPresenter.chat;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.msg.OfficialMsgEvent;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.fragment.JYDoubleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.views.JYLiveMarqueeView;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 系统消息滚动播放
 */
public class OfficialChatPresenter implements JYLiveMarqueeView.MarqueeAnimationStatusListener {
    // 父P
    private DoubleRoomChatPresenter parentPresenter;

    /**
     * Holds pending events; it is null before attachView and after release, and enqueueEvent
     * ignores input while it is null.
     */
    private BlockingQueue<OfficialMsgEvent> eventQueue;

    private JYLiveMarqueeView marqueeView;

    private HorizontalScrollView scrollView;

    /**
     * Checked at each step of showNextEvent, so a marquee that finishes after release neither
     * shows nor hides anything.
     */
    private boolean released = false;

    public OfficialChatPresenter(DoubleRoomChatPresenter presenter) {
        parentPresenter = presenter;
    }

    /**
     * 初始化
     */
    public void attachView() {
        // 初始化规划视图
        scrollView = (HorizontalScrollView) LayoutInflater.from(((JYDoubleLiveRoomFragment) parentPresenter.getRoomPresenter().getFragment()).getHostActivity()).inflate(R.layout.jy_live_chat_area_official_include, ((JYDoubleLiveRoomFragment) parentPresenter.getRoomPresenter().getFragment()).getChatContainer(), false);
        // Starts hidden; showNextEvent makes it visible only when it actually polls a message.
        scrollView.setVisibility(View.GONE);
        // Clearing the container first keeps a repeated attachView from stacking two strips.
        parentPresenter.getOfficialContainer().removeAllViews();
        parentPresenter.getOfficialContainer().addView(scrollView);

        // 初始化状态变量
        released = false;

        // 初始化队列
        this.eventQueue = new LinkedBlockingQueue<>();
    }

    /**
     * 把消息加入到队列里
     */
    private synchronized void enqueueEvent(OfficialMsgEvent event) {
        if (eventQueue == null || released) return;
        try {
            // offer on this unbounded queue adds the event; showNextEvent then starts it only if
            // nothing is playing, otherwise it waits until the current marquee finishes.
            if (eventQueue.offer(event)) {
                showNextEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动下一条消息
     */
    private synchronized void showNextEvent() {
        // A child in the scroll view means a marquee is still running, so at most one message
        // plays at a time and this call does nothing until onMarqueeFinished removes that child.
        if (scrollView.getChildCount() > 0 || released) {
            return;
        }
        try {
            // 从队列里获取横幅消息
            OfficialMsgEvent msgModel = eventQueue.poll();

            if (msgModel == null) {
                // 如果没消息且未释放，关闭滚动视图
                if (released) return;

                // The queue is drained, so the strip stays hidden until the next event arrives.
                scrollView.setVisibility(View.GONE);
            } else {
                // 如果有新消息
                if (released) return;

                // 如果横幅现在是隐藏的
                if (scrollView.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.VISIBLE);
                }

                // 初始化漂浮视图
                marqueeView = new JYLiveMarqueeView(((JYDoubleLiveRoomFragment) parentPresenter.getRoomPresenter().getFragment()).getHostActivity());
                marqueeView.setTextSize(14);
                marqueeView.setTextColor(Color.WHITE);
                scrollView.addView(marqueeView);

                // 设置消息内容
                marqueeView.setContent(msgModel, 3);

                // 与滚动视图同样的高度
                ViewGroup.LayoutParams layoutParams = marqueeView.getLayoutParams();
                // This works because addView above gave the marquee default layout params; copying
                // the strip's height lets CENTER_VERTICAL center the text within it.
                layoutParams.height = scrollView.getLayoutParams().height;
                marqueeView.setLayoutParams(layoutParams);
                marqueeView.setGravity(Gravity.CENTER_VERTICAL);

                // 设置监听器
                marqueeView.setMarqueeAnimationStatusListener(this);
                marqueeView.startScroll(marqueeView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (released) return;

            // Any failure while building the marquee hides the strip rather than leaving it
            // visible and empty.
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 事件处理
     */
    public boolean handleEvent(LiveEvent event) {
        // 系统消息
        if (event.getType() == 1005) {
            // The cast relies on every type-1005 event being an OfficialMsgEvent; returning true
            // tells the caller the event was consumed.
            enqueueEvent((OfficialMsgEvent) event);
            return true;
        }
        return false;
    }

    /**
     * 页面暂停
     */
    public void pause() {
    }

    /**
     * 释放消息
     */
    public void release() {
        released = true;
        if (marqueeView != null) {
            // The current marquee is stopped before its reference is dropped, and clearing the
            // queue discards messages that never played.
            marqueeView.stopScroll();
            marqueeView = null;
        }
        if (eventQueue != null) {
            eventQueue.clear();
            eventQueue = null;
        }
    }


    @Override
    public void onMarqueeFinished(JYLiveMarqueeView myBannerView) {
        // 滚动结束后，移除飘过的这片小横幅
        scrollView.removeView(myBannerView);
        // The reference is cleared before showNextEvent, which assigns a new marquee if another
        // event is waiting.
        marqueeView = null;

        // 滚动结束后，播放下一条横幅交互消息
        showNextEvent();
    }
}
