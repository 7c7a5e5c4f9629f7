/*
 * Shows official messages one at a time as a scrolling marquee banner inside the chat area's
 * official container. handleEvent queues type-1005 events, and showNextMessage plays the head of
 * the queue only while the scroll view has no child. onMarqueeEnd removes the finished marquee and
 * pulls the next message, so messages play in arrival order and the banner hides when the queue
 * runs dry. initView creates the queue and scroll view, and release drops the queue and sets a
 * flag. Events that arrive before initView or after release are ignored.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.chat;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.msg.OfficialMsgEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.sub.LiveChatSubPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment.JYSingleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.views.JYLiveMarqueeView;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 官方消息Banner Presenter
 */
public class OfficialMessagePresenter implements LiveChatSubPresenter, JYLiveMarqueeView.MarqueeAnimationStatusListener {
    /**
     * ChatArea Presenter引用
     */
    private ChatAreaPresenter chatPresenter;

    /**
     * 要显示的消息队列
     */
    private BlockingQueue<OfficialMsgEvent> messageQueue;

    /**
     * 滚动View
     */
    private JYLiveMarqueeView marqueeView;

    /**
     * 消息条滚动容器
     */
    private HorizontalScrollView scrollView;

    /**
     * 是否已经被Release
     */
    private boolean released = false;

    public OfficialMessagePresenter(ChatAreaPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
    }

    @Override
    public void initView() {
        // Inflated against the chat container with attachToRoot false, then placed in the official
        // container; removeAllViews first means repeated initView calls leave only one banner.
        View officialMsgView = LayoutInflater.from(((JYSingleLiveRoomFragment) chatPresenter
                .getPresenter()
                .getFragment())
                .getLiveRoomActivity())
                .inflate(R.layout.jy_live_chat_area_official_include,
                        ((JYSingleLiveRoomFragment) chatPresenter
                                .getPresenter()
                                .getFragment())
                                .getChatContainer(), false);
        scrollView = (HorizontalScrollView) officialMsgView;
        scrollView.setVisibility(View.GONE);
        chatPresenter.getOfficialContainer().removeAllViews();
        chatPresenter.getOfficialContainer().addView(scrollView);
        // Resetting the flag and creating a fresh queue lets the presenter work again after a
        // release.
        released = false;
        messageQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 入队一个消息，触发消息显示
     */
    private synchronized void enqueueMessage(OfficialMsgEvent msg) {
        if (messageQueue == null || released)
            return;

        try {
            // offer on an unbounded LinkedBlockingQueue succeeds, and showNextMessage does nothing
            // while a marquee is still playing, so the message simply waits.
            if (messageQueue.offer(msg))
                showNextMessage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 显示下一条消息
     */
    private synchronized void showNextMessage() {

        // 弹幕没结束，不激活下一个
        if (scrollView.getChildCount() > 0 || released)
            return;

        try {

            // poll returns null on an empty queue; the banner is then hidden, unless it was
            // released.
            OfficialMsgEvent msg = messageQueue.poll();

            if (msg == null || released) {

                if (!released) scrollView.setVisibility(View.GONE);

                return;
            }

            if (scrollView.getVisibility() == View.GONE) {
                scrollView.setVisibility(View.VISIBLE);
            }

            // A new marquee view is created for every message and added as the scroll view's only
            // child; that child is what blocks the next message.
            marqueeView = new JYLiveMarqueeView(((JYSingleLiveRoomFragment) chatPresenter
                    .getPresenter()
                    .getFragment())
                    .getLiveRoomActivity());
            marqueeView.setTextSize(14);
            marqueeView.setTextColor(Color.WHITE);
            scrollView.addView(marqueeView);
            marqueeView.setMessage(msg, 3);

            ViewGroup.LayoutParams params = marqueeView.getLayoutParams();
            ViewGroup.LayoutParams parentParams = scrollView.getLayoutParams();
            // The marquee takes the scroll view's height so vertical centring spans the whole
            // banner.
            params.height = parentParams.height;
            marqueeView.setLayoutParams(params);
            marqueeView.setGravity(Gravity.CENTER_VERTICAL);
            // Registering this object as the listener is what chains onMarqueeEnd back to the next
            // message.
            marqueeView.setMarqueeAnimationStatusListener(this);
            marqueeView.startMarquee(marqueeView);

        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the banner is hidden, and the next message waits for a later enqueue.
            if (!released) scrollView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean handleEvent(LiveEvent event) {
        // Only type 1005 is consumed; the cast assumes every event of that type is an
        // OfficialMsgEvent.
        if (event.getType() == 1005) {
            enqueueMessage((OfficialMsgEvent) event);
            return true;
        }

        return false;
    }

    @Override
    public void release() {
        // The flag is set before cleanup so that showNextMessage and enqueueMessage bail out for
        // any call still in progress.
        released = true;

        if (marqueeView != null) {
            marqueeView.stopMarquee();
            marqueeView = null;
        }

        if (messageQueue != null) {
            messageQueue.clear();
            messageQueue = null;
        }
    }

    @Override
    public void onMarqueeEnd(JYLiveMarqueeView panel) {
        // Removing the finished panel empties the scroll view, which reopens the gate in
        // showNextMessage.
        scrollView.removeView(panel);
        marqueeView = null;

        // 当前消息显示完毕，激活下一个
        showNextMessage();
    }
}
