/*
 * A LinearLayout that holds two LiveGiftAnimation rows, added in order at full width, and feeds
 * them gift messages. enqueueGift appends to queuedGifts and starts playback if it is not already
 * running. start posts showTask to this view's message queue, and stop removes it and clears the
 * playing flag. setOnClickListener wraps the caller's listener in a forwarder for each row.
 */
package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvaza.live.protocol.message.GiftMessage;
import com.cyvaza.live.protocol.model.LiveUser;

import java.util.LinkedList;

public class LiveGiftShow extends LinearLayout {

    private Context context;
    public static final String TAG = "LiveGiftShow";
    LiveGiftAnimation firstAnimation;
    LiveGiftAnimation secondAnimation;
    private boolean playing;

    /**
     * 界面展示的礼物
     */
    LinkedList<GiftMessage> displayedGifts = new LinkedList<>();

    /**
     * 预显示的礼物
     */
    LinkedList<GiftMessage> queuedGifts = new LinkedList<>();

    /**
     * 礼物名称
     */
    LinkedList<String> giftNames = new LinkedList<>();

    public LiveGiftShow(Context context) {
        this(context, null);
    }

    public LiveGiftShow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftShow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        firstAnimation = (new LiveGiftAnimation(this.context));
        secondAnimation = (new LiveGiftAnimation(this.context));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(firstAnimation, layoutParams);
        addView(secondAnimation, layoutParams);
    }

    public void stop() {
        removeCallbacks(showTask);
        playing = false;
    }

    /**
     * Kept as a single instance so that removeCallbacks in stop matches what start posted.
     */
    Runnable showTask = new ShowTask(this);

    public void start() {
        post(showTask);
        playing = true;
    }

    /**
     * 添加要显示的礼物消息
     */
    public void enqueueGift(GiftMessage gift) {
        queuedGifts.add(gift);
        // Stops each new gift from posting showTask again while playback is already running.
        if(!playing){
            start();
        }
    }

    /**
     * 事件定义
     */
    public void setOnClickListener(OnUserClickListener listener) {
        secondAnimation.setOnClickListener(new FirstClickForwarder(LiveGiftShow.this, listener));
        firstAnimation.setOnClickListener(new SecondClickForwarder(LiveGiftShow.this, listener));
    }

    //内部使用的点击事件接口
    public interface OnUserClickListener {
        void onUserClick(LiveUser user);
    }
}
