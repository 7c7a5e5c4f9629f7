/*
 * Spreads incoming gift messages over two JYLiveGiftAnimation rows. addGift collects messages in
 * incomingGifts and starts dispatchTask, which runs on this view's message queue every 300 ms
 * while giftQueue is not empty. Each run moves new messages into giftQueue and hands each showing
 * row the next consecutive counts of its current sender and gift. It then gives the queue head to
 * an idle row, unless the other row already shows that sender and gift. When a run finds giftQueue
 * empty, stop clears running, so the next addGift restarts the loop.
 */
package com.cyvaza.live.sdk.ui.widget.GiftShow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvaza.live.protocol.message.GiftMessage;
import com.cyvaza.live.protocol.model.LiveUser;

import java.util.LinkedList;

/**
 * 类的介绍：礼物展示
 */
public class JYLiveGiftShow extends LinearLayout {

    public static final String TAG = JYLiveGiftShow.class.getSimpleName();
    private Context context;//当前Activity
    private JYLiveGiftAnimation firstAnimation;//礼物动画第1个item
    private JYLiveGiftAnimation secondAnimation;//礼物动画第2个item
    private LinkedList<GiftMessage> giftQueue = new LinkedList<>();//礼物列队
    /**
     * Filled by addGift and drained into giftQueue at the start of each dispatch run.
     */
    private LinkedList<GiftMessage> incomingGifts = new LinkedList<>();//进来的新礼物
    /**
     * True from start until stop; it keeps addGift from posting a second dispatch loop.
     */
    private boolean running;//礼物显示框是否在运行中
    /**
     * Indexes of forwarded gifts, stored as strings and parsed back to int before removal.
     */
    private LinkedList<String> indexesToRemove = new LinkedList<>();//待移除礼物的下标

    public JYLiveGiftShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //初始化礼物动画item
        firstAnimation = new JYLiveGiftAnimation(this.context);
        secondAnimation = new JYLiveGiftAnimation(this.context);
        //创建线性布局参数
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //添加两个礼物动画item到布局中
        addView(firstAnimation, layoutParams);
        addView(secondAnimation, layoutParams);
    }

    public JYLiveGiftShow(Context context) {
        this(context, null);
    }


    public JYLiveGiftShow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 消费者添加新到来的gift到列队
     */
    public void addGift(GiftMessage gift) {
        incomingGifts.add(gift);
        if (!this.running) {
            start();
        }
    }

    /**
     * 任务调度task
     */
    private Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            if (incomingGifts.size() > 0) {
                giftQueue.addAll(incomingGifts);
                incomingGifts.clear();
            }
            //如果礼物列表长度大于0
            if (giftQueue.size() > 0) {
                //如果第一个礼物在显示中，那么新来的礼物入列
                if (firstAnimation.isShowing()) {
                    // Example: the first row shows user U's gift G at count 2, and the queue holds
                    // U/G 3, V/H 1, U/G 4. Forwarding count 3 makes it the row's current gift, so
                    // count 4 matches later in the same scan, and indexes 0 and 2 are recorded.
                    for (int i = 0; i < giftQueue.size(); i++) {
                        GiftMessage gift = giftQueue.get(i);
                        //如果第一个礼物的当前消息的id、用户等于新到来的礼物id、用户，并且新到来的礼物数量为1，跳出循环
                        if (firstAnimation.getCurrentGift().liveGift.giftId.equals(gift.liveGift.giftId) && firstAnimation.getCurrentGift().liveUser.getUserId().equals(gift.liveUser.getUserId()) && 1 == gift.count) {
                            // A count of 1 from the same sender and gift starts a new combo, so
                            // the scan stops there and that gift waits for a free row.
                            break;
                        }
                        //如果第一个礼物的当前消息的id、用户等于新到来的礼物id、用户，并且新到来的礼物数量为当前数量加1，新到来的礼物入列
                        if (firstAnimation.getCurrentGift().liveGift.giftId.equals(gift.liveGift.giftId) && firstAnimation.getCurrentGift().liveUser.getUserId().equals(gift.liveUser.getUserId()) && firstAnimation.getCurrentGift().count + 1 == gift.count) {
                            firstAnimation.enqueueGift(gift);
                            indexesToRemove.add(i + "");
                        }
                    }
                    //倒序遍历下标
                    for (int j = indexesToRemove.size(); j > 0; j--) {
                        //从列队中移除已入列的礼物
                        String val = indexesToRemove.get(j - 1);
                        // Parsing to int selects remove(int index). Removing from the highest
                        // index down keeps the lower recorded indexes valid: in the example, index
                        // 2 goes first, then 0, leaving V/H 1.
                        giftQueue.remove(Integer.parseInt(val));
                    }
                    indexesToRemove.clear();
                }

                //如果第二个礼物在显示中，那么新来的礼物入列
                if (secondAnimation.isShowing()) {
                    // The same pass for the second row, run over whatever the first row left in
                    // the queue.
                    for (int i = 0; i < giftQueue.size(); i++) {
                        GiftMessage gift = giftQueue.get(i);
                        //如果第二个礼物的当前消息的id、用户等于新到来的礼物id、用户，并且新到来的礼物数量为1，跳出循环
                        if (secondAnimation.getCurrentGift().liveGift.giftId.equals(gift.liveGift.giftId) && secondAnimation.getCurrentGift().liveUser.getUserId().equals(gift.liveUser.getUserId()) && 1 == gift.count) {
                            break;
                        }
                        //如果第二个礼物的当前消息的id、用户等于新到来的礼物id、用户，并且新到来的礼物数量为当前数量加1，新到来的礼物入列
                        if (secondAnimation.getCurrentGift().liveGift.giftId.equals(gift.liveGift.giftId) && secondAnimation.getCurrentGift().liveUser.getUserId().equals(gift.liveUser.getUserId()) && secondAnimation.getCurrentGift().count + 1 == gift.count) {
                            secondAnimation.enqueueGift(gift);
                            indexesToRemove.add(i + "");
                        }
                    }
                    //倒序遍历下标
                    for (int j = indexesToRemove.size(); j > 0; j--) {
                        //从列队中移除已入列的礼物
                        String val = indexesToRemove.get(j - 1);
                        giftQueue.remove(Integer.parseInt(val));
                    }
                    indexesToRemove.clear();
                }

                //如果第一个礼物不在显示中，且礼物列表长度大于0
                if (!firstAnimation.isShowing() && giftQueue.size() > 0) {
                    //获取列队的第一个gift
                    GiftMessage first = giftQueue.getFirst();
                    //如果第二个礼物显示的不是同一用户的同一礼物，则把第一个礼物交给第一个动画
                    if (secondAnimation.getCurrentGift() == null || !secondAnimation.getCurrentGift().liveGift.giftId.equals(first.liveGift.giftId) || !secondAnimation.getCurrentGift().liveUser.getUserId().equals(first.liveUser.getUserId())) {
                        // Keeps one sender-and-gift combo on a single row. If the head belongs to
                        // the second row's combo, it stays queued for a later run; otherwise pop
                        // removes the head that getFirst just read.
                        giftQueue.pop();
                        firstAnimation.enqueueGift(first);
                    }
                }


                //如果第二个礼物动画不在显示中，且礼物列表长度大于0
                if (!secondAnimation.isShowing() && giftQueue.size() > 0 && giftQueue.size() > 0) {
                    //获取列队的第一个gift
                    GiftMessage first = giftQueue.getFirst();
                    //如果第一个礼物显示的不是同一用户的同一礼物，则把第一个礼物交给第二个动画
                    if (firstAnimation.getCurrentGift() == null || !firstAnimation.getCurrentGift().liveGift.giftId.equals(first.liveGift.giftId) || !firstAnimation.getCurrentGift().liveUser.getUserId().equals(first.liveUser.getUserId())) {
                        giftQueue.pop();
                        secondAnimation.enqueueGift(first);
                    }
                }

                //循环
                postDelayed(dispatchTask, 300);
            } else {
                //停止
                stop();
            }
        }
    };

    /**
     * 开始显示
     */
    public void start() {
        // Posting defers the first dispatch to the next pass of the UI message queue, so addGift
        // returns before any row starts.
        post(this.dispatchTask);
        this.running = true;
    }

    /**
     * 停止
     */
    public void stop() {
        // Removes a scheduled run, so the loop stays idle until start is called again.
        removeCallbacks(this.dispatchTask);
        this.running = false;
    }


    /**
     * 用户点击事件
     */
    public interface OnUserClickListener {
        void onUserClick(LiveUser user);
    }

    /**
     * Both rows forward taps to the same outer listener; until this is called, the rows have no
     * listener of their own.
     */
    public void setOnClickListener(final OnUserClickListener listener) {

        secondAnimation.setOnClickListener(new JYLiveGiftAnimation.OnUserClickListener() {
            @Override
            public void onUserClick(LiveUser user) {
                listener.onUserClick(user);
            }
        });

        firstAnimation.setOnClickListener(new JYLiveGiftAnimation.OnUserClickListener() {
            @Override
            public void onUserClick(LiveUser user) {
                listener.onUserClick(user);
            }
        });
    }
}
