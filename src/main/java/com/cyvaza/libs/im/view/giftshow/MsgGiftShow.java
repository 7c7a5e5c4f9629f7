/*
 * Queues incoming gift events and feeds them to one MsgGiftAnimation child, merging consecutive
 * combo steps of the gift on screen. enqueueGift stages events in newGifts and starts showTask,
 * which reposts itself every 300 ms on the UI thread while anything is pending. Each run moves
 * staged events into pendingGifts, hands the animation any steps that continue the current combo,
 * and starts the oldest pending event when nothing is showing; when pendingGifts is empty the loop
 * stops until the next enqueue.
 */
package com.cyvaza.libs.im.view.giftshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvaza.live.protocol.model.LiveUser;

import java.util.LinkedList;

/**
 * 送礼动画队列展示，内部使用 {@link MsgGiftAnimation}
 */

public class MsgGiftShow extends LinearLayout {
    public static final String TAG = "MsgGiftShow";
    private Context context;
    private MsgGiftAnimation giftAnimation;
    private Runnable showTask;
    private LinkedList<MsgGiftEvent> pendingGifts = new LinkedList<MsgGiftEvent>();
    private LinkedList<MsgGiftEvent> newGifts = new LinkedList<>();
    private LinkedList<String> removeIndexes = new LinkedList<>();
    private MsgGiftAnimation.AnimationListener animationListener;
    private boolean running;
    /**
     * The listener is passed straight to the child, which calls it at show start and after the
     * fade.
     */
    public void setMsgLeftGiftAnimationListener(MsgGiftAnimation.AnimationListener animationListener) {
        this.animationListener = animationListener;
        giftAnimation.setAnimationListener(animationListener);
    }

    public interface GiftShowClickListener {
        void onUserClick(LiveUser user);
    }

    public void setOnClickListener(GiftShowClickListener listener) {
        giftAnimation.setOnClickListener(new MsgGiftAnimation.GiftUserClickListener(){
            @Override
            public void onUserClick(LiveUser user) {
                listener.onUserClick(user);
            }
        });
    }



    public MsgGiftShow(Context context) {
        this(context, null);
    }

    public MsgGiftShow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgGiftShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        showTask = new Runnable() {
            @Override
            public void run() {


                    if (newGifts.size() > 0) {
                        pendingGifts.addAll(newGifts);
                        newGifts.clear();
                    }

                    // 找出相同的礼物
                    if (pendingGifts.size() > 0) {

                        // 将队列里面相同类型礼物的数量添加
                        if (giftAnimation.isShowing()) {

                            for (int i=0;i<pendingGifts.size();i++){

                                MsgGiftEvent gift = pendingGifts.get(i);

                                // A same-gift event with rpCounts 1 starts a new combo, so merging
                                // stops there and it and all later events wait for the current
                                // show to end.
                                if (giftAnimation.getCurrentGift().gift.giftId.equals(gift.gift.giftId) && 1== gift.rpCounts) {
                                    break;
                                }

                                // Merges only the exact next step; since addGift makes each merged
                                // event current, counts 3 and 4 queued behind a current 2 both
                                // merge in one pass.
                                if (giftAnimation.getCurrentGift().gift.giftId.equals(gift.gift.giftId) && (giftAnimation.getCurrentGift().rpCounts+1) == gift.rpCounts ) {
                                    giftAnimation.addGift(gift);
                                    removeIndexes.add(""+i);
                                }

                            }
                            // Removing from the highest stored index down keeps the lower stored
                            // indexes valid.
                            for (int i=removeIndexes.size();i>0;i--){
                                String item = removeIndexes.get(i - 1);
                                pendingGifts.remove(Integer.parseInt(item));
                            }
                            removeIndexes.clear();
                        }

                        // 如果动画没有显示就显示动画
                        if (!giftAnimation.isShowing()) {

                            if (pendingGifts.size() > 0) {
                                if (pendingGifts.size() > 0) {
                                    MsgGiftEvent gift = pendingGifts.getFirst();
                                    pendingGifts.pop();
                                    // pop takes the head, so pending events start in arrival
                                    // order.
                                    giftAnimation.addGift(gift);
                                }
                            }
                        }
                        // Runs again even if this pass emptied pendingGifts; that next run then
                        // stops the loop.
                        postDelayed(showTask, 300);
                    } else {
                        stopShowing();
                    }


            }
        };

        giftAnimation = new MsgGiftAnimation(this.context);
        LinearLayout.LayoutParams giftAnimationParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(giftAnimation, giftAnimationParams);
    }

    /**
     * 传入礼物
     *
     * 将礼物放入到newGifts，然后再到showTask
     */
    public void enqueueGift(MsgGiftEvent giftEvent) {
        // Staged here rather than in pendingGifts so the task adds them at its next run, outside
        // its loop over pendingGifts.
        newGifts.add(giftEvent);
        if (!running){
            // running stays true until showTask finds nothing pending, so repeated enqueues do not
            // post extra loops.
            startShowing();
        }
    }

    public void startShowing() {
        post(showTask);
        running=true;
    }

    public void stopShowing() {
        removeCallbacks(showTask);
        running=false;
    }
}
