/*
 * Plays a gift banner with a combo counter: it slides in, pulses its count number for each new
 * combo step, and fades out after a second with no new step. addGift queues an event and makes it
 * current; if nothing is showing, showGift fills the texts, loads the icon with Glide and slides
 * the view in. Each slide-in or number pulse ends in restartAnimation, which either pulses through
 * the counts of all queued events at once or schedules restartTask to fade out. The fade resets
 * counters and flags so the next gift starts from a count of one, and the AnimationListener hears
 * onStart at show and onEnd at reset.
 */
package com.cyvaza.libs.im.view.giftshow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.libs.im.R;

import java.util.LinkedList;

public class MsgGiftAnimation extends RelativeLayout {
    private Context context;
    private ImageView giftImage;

    private TextView giftNumText;


    private TextView contentText;
    private TextView nameText;


    private View giftView;
    private AnimationListener animationListener;
    /**
     * True from showGift until resetState; MsgGiftShow reads it to decide whether to merge into
     * the current gift or start a new one.
     */
    private boolean showing = false;

    private boolean ended;
    /**
     * Next number the counter shows; each display post-increments it.
     */
    private int count = 1;
    private int lastCount;//最后一次点击数量
    private Handler handler = new Handler();
    private MsgGiftEvent currentGift;
    /**
     * Events received since the last number pulse started; restartAnimation reads its first and
     * last entries and then clears it.
     */
    private LinkedList<MsgGiftEvent> pendingGifts =new LinkedList<>();
    /**
     * Set when a number pulse ends and cleared when one starts, so it is true only while the view
     * sits idle waiting for another step or the fade.
     */
    private  boolean animating;
    public  void setAnimationListener(AnimationListener animationListener){
        this.animationListener=animationListener;
    }


    public MsgGiftAnimation(Context context) {
        this(context, null);
    }

    public MsgGiftAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgGiftAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public  boolean isAnimating(){
        return animating;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // Inflating with this as root and attaching returns this view, so giftView is this layout
        // itself and hiding, fading or moving it acts on the whole view.
        giftView = LayoutInflater.from(context).inflate(R.layout.jy_message_gift_show_left, this);
        giftImage = (ImageView) giftView.findViewById(R.id.msg_gift_img_gift);
        giftNumText = (TextView) giftView.findViewById(R.id.msg_gift_animation_num);
        contentText = (TextView) giftView.findViewById(R.id.msg_gift_content);
        nameText = (TextView) findViewById(R.id.msg_gift_name);

        hideView();
    }


    /**
     * 隐藏视图
     */
    public void hideView() {
        giftView.setVisibility(View.INVISIBLE);
    }


    public void showGift() {
        if (animationListener!=null){
            animationListener.onStart();
        }
        showing = true;
        // Reads currentGift, so addGift must have set it before this runs.
        Logger.debug("dy start animation number" + currentGift.rpCounts);
        LiveGift gift = currentGift.gift;
        nameText.setText(gift.giftName);
        // The content line always names a single gift, whatever rpCounts is; the combo size is
        // shown only by the counter.
        contentText.setText("赠送1个" + gift.giftName);
        // With count at 1 this shows x1 and leaves count at 2; restartAnimation overwrites count
        // before the first pulse.
        giftNumText.setText("  x" + (count++) + "  ");
        // The slide-in, and so the whole count and fade chain, starts once the icon is ready or has
        // failed to load. Returning true tells Glide not to set the drawable itself, so it is set here.
        Glide.with(context)
                .load(gift.giftPic)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        slideInView(giftView);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        giftImage.setImageDrawable(resource);
                        slideInView(giftView);
                        return true;
                    }
                })
                .into(giftImage);

    }

    private void slideInView(View view) {
        view.setVisibility(View.VISIBLE);
        // Starts one full view width off the left edge and ends at the laid-out position; if the
        // view has no width yet the slide shows no movement.
        ObjectAnimator transXObX = ObjectAnimator.ofFloat(view, "translationX", -getWidth(), 0);
        transXObX.setDuration(500);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(transXObX);
        animSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                restartAnimation();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
            }
        });

        // Start
        animSet.start();
    }


    public void addGift(MsgGiftEvent msgGiftEvent) {

            if (msgGiftEvent==null){
                return;
            }
        // The event is kept even when it starts a new show, so after the slide-in restartAnimation
        // pulses its own count.
        pendingGifts.add(msgGiftEvent);
        currentGift = msgGiftEvent;

        // Show the gift?
        if (!isShowing()) {
            showGift();
        } else {
            // The new step plays at once only when idle between pulses; during a slide-in or a
            // pulse it waits in pendingGifts for that animation's end.
            if (isAnimating()){
                restartAnimation();
            }
        }

    }

    public void playNumberAnimation(int start, int end) {

        // getChildAt(0) is the root of the inflated layout, so the count view is found again below
        // it.
        giftNumText = (TextView) getChildAt(0).findViewById(R.id.msg_gift_animation_num);
        // Pivot 20 pixels from the left and at mid height, so the number grows mostly to the
        // right.
        giftNumText.setPivotX(20);
        giftNumText.setPivotY(giftNumText.getHeight() / 2);
        giftNumText.setText("  x" + (count++) + "  ");

        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.7f, 0.8f, 1.0f);

        ObjectAnimator scaleAnim1 = ObjectAnimator.ofPropertyValuesHolder(giftNumText, x, y)
                .setDuration(480);   //动画时长
        // One run plus one repeat per extra step: with start 3 and end 5 it plays 3 times over
        // about 1440 ms, showing x3, then x4 and x5 on the repeats.
        scaleAnim1.setRepeatCount(end - start);
        scaleAnim1.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                animating=false;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {

                animating=true;
                restartAnimation();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                giftNumText.setText("  x" + (count++) + "  ");
            }
        });
        scaleAnim1.start();
    }

    private void restartAnimation() {


        // 开始继续动画
        if (pendingGifts.size() > 0) {

            MsgGiftEvent giftLast = pendingGifts.getLast();
            MsgGiftEvent giftFirst = pendingGifts.getFirst();
            // For queued counts 3, 4 and 5 this sets count to 3 and lastCount to 5, so one pulse
            // walks from x3 to x5 through every step.
            count =  giftFirst.rpCounts;
            lastCount = giftLast.rpCounts;

            playNumberAnimation(count, lastCount);
            pendingGifts.clear();
            // Cancels a scheduled fade so new steps keep the banner on screen.
            removeCallbacks(restartTask);

            Logger.debug("dy restart" +   giftLast.rpCounts + "/" + giftFirst.rpCounts );

        } else {
            Logger.debug("dy restart fail");

            // With nothing queued the banner waits one second, and a step arriving in that window
            // cancels the fade above.
            postDelayed(restartTask, 1000);
        }

    }


    /**
     * Both end and cancel reset state, so the view is ready for a new gift even if the fade is
     * interrupted.
     */
    public void fadeOut() {

        ObjectAnimator transXObX = ObjectAnimator.ofFloat(giftView, "alpha", 1, 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(transXObX);
        animSet.setDuration(500);
        animSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                resetState();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                resetState();
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });

        // Start
        animSet.start();

    }
    private void resetState() {
        // Reset views
        hideView();
        // Reset properties
        ViewCompat.setTranslationY(giftView, 0);
        ViewCompat.setAlpha(giftView, 1);

        // Reset state
        showing = false;
        currentGift = null;
        ended = false;
        animating=false;
        count = 1;
        lastCount = 1;
        if (animationListener!=null){
            animationListener.onEnd();
        }

    }


    private void runFadeOut() {
        fadeOut();
    }

    public boolean isShowing() {
        return showing;
    }

    public MsgGiftEvent getCurrentGift() {
        return currentGift;
    }

    /**
     * Posted by restartAnimation when idle and removed when new steps arrive; running it starts
     * the fade-out.
     */
    private Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            runFadeOut();
        }
    };

    /**
     * 礼物展示时的用户点击监听
     */
    public interface GiftUserClickListener {
        void onUserClick(LiveUser user);
    }

    public GiftUserClickListener clickListener;

    public void setOnClickListener(GiftUserClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * onStart fires at the top of showGift and onEnd after the reset that follows a fade.
     */
    public interface AnimationListener{
        void onStart();
        void onEnd();
    }

}
