/*
 * Shows an animated gift banner. The item slides in with the newest gift's name, the sender's
 * nickname and a count. The count then pulses up through the rpCounts of the queued gifts. After
 * five quiet seconds the item slides up and fades out. Every added gift goes into pendingGifts,
 * and the end of each slide-in or count-up calls checkPendingGifts. That method either starts a
 * count-up from the queue and clears it, or posts the dismissal. The running and animationIdle
 * flags decide whether addGift starts a slide-in, starts a count-up at once, or leaves the gift
 * queued for the current animation to pick up.
 */
package com.cyvaza.live.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.cyvaza.live.CircleTransform;
import com.cyvaza.live.R;
import com.cyvaza.live.beans.GiftInfo;
import com.cyvaza.live.beans.IMGiftMsg;
import com.cyvaza.live.beans.UserInfo2;

import java.util.LinkedList;

import syvelio.mage.log.LogUtil;

/**
 * 送礼物动画
 */
public class LiveAnimationLayout extends RelativeLayout {

    //终结动画的任务
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted by checkPendingGifts 5000 ms after it finds the queue empty, and removed
            // whenever a new count-up starts, so it only fires after a quiet period.
            dismiss();
        }
    };

    //加载画面的上下文
    private Context context;
    //加载出来的view layout
    private View itemView;
    //图片view和用户头像
    private ImageView giftImage, photoImage;
    //名字和送出去的礼物内容，数量
    private TextView nameText, contentText, numberText;

    //是否正处于动画状态
    private boolean running = false;
    //礼物数量，一次累加的请款下
    private int giftCount = 1, lastCount;
    //当前礼物
    private IMGiftMsg currentGift;
    //礼物动画队列
    private LinkedList<IMGiftMsg> pendingGifts;

    //消失线程
    private Handler handler;
    //是否等待触发列表，测定状态变更
    private boolean hasPending, animationIdle;

    /**
     * Both constructors end here, so each instance inflates its item once. initViews must run
     * before showGift, playNumberAnimation or animateOut, which read itemView and the views it
     * finds.
     */
    public LiveAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new Handler();
        pendingGifts = new LinkedList<>();
        this.context = context;
        initViews();
    }


    public LiveAnimationLayout(Context context) {
        this(context, null);
    }

    /**
     * True only from the end of a count-up until dismiss or resetState clears it. addGift uses it
     * to choose between counting a new gift at once and leaving it queued.
     */
    public boolean isAnimationIdle() {
        return animationIdle;
    }

    public LiveAnimationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化布局
     */
    public void initViews() {
        //初始化礼物动画，找到对应的控件
        itemView = LayoutInflater.from(context).inflate(R.layout.jy_live_git_item, null);
        // itemView becomes the layout's first child, which playNumberAnimation relies on when it
        // calls getChildAt(0).
        addView(itemView);
        giftImage = (ImageView) itemView.findViewById(R.id.img_gift);
        photoImage = (ImageView) itemView.findViewById(R.id.img_photo);
        numberText = (TextView) itemView.findViewById(R.id.animation_num);
        contentText = (TextView) itemView.findViewById(R.id.content);
        nameText = (TextView) findViewById(R.id.name);
        hideItem();
    }

    /**
     * 隐藏这个礼物界面
     */
    public void hideItem() {
        itemView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示一个礼物
     */
    public void showGift() {
        // running stays true through the count-up and the exit, until resetState clears it when
        // animateOut ends.
        running = true;
        GiftInfo gift = currentGift.gift;
        //礼物图片
        i.b(context)
                .a(gift.imageUrl)
                .a()
                .a(new f[]{new CircleTransform(context)})
                .a(giftImage);

        //谁送的礼物，用户的头像
        UserInfo2 sender = currentGift.giftSender;
        i.b(context)
                .a(sender.avatarUrl)
                .a()
                .a(new f[]{new CircleTransform(context)})
                .a(photoImage);

        //显示名字和内容
        contentText.setText("送了一个" + gift.name);

        itemView.setVisibility(View.VISIBLE);
        nameText.setText(sender.nickName);

        //显示数字
        numberText.setText("  x" + giftCount++ + "  ");

        //应用平移动画,显示礼物
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationX",
                new float[]{-getWidth(), 0});
        // The item slides from one layout width to the left back to translationX 0 over 800 ms.
        animator.setDuration(800);

        AnimatorSet set = new AnimatorSet();
        set.play(animator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The gift that started showGift is still queued, so this call starts a count-up
                // from it rather than scheduling the dismissal.
                checkPendingGifts();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 添加礼物
     *
     * @param gift 点击到的礼物
     */
    public void addGift(IMGiftMsg gift) {
        // Every gift is queued, even one shown at once, so the count-up after the slide-in reads
        // its rpCounts. A gift that arrives during a slide-in, count-up or exit waits in the
        // queue. One that arrives while idle starts a new count-up immediately.
        if (gift != null) {
            //添加当前的
            pendingGifts.add(gift);

            // currentGift is set to the newest gift, whose name and sender showGift displays.
            currentGift = gift;

            //当前正在送礼，过来的gift会成为最后的pending gift
            if (!isRunning()) {
                showGift();
            } else {
                if (isAnimationIdle()) {
                    checkPendingGifts();
                }
            }
        }
    }

    /**
     * 累加礼物动画
     *
     * @param start    起始数量
     * @param end      结束数量
     */
    public void playNumberAnimation(int start, int end) {
        //得到具体view
        numberText = (TextView) getChildAt(0).findViewById(R.id.animation_num);
        //缩放支点
        numberText.setPivotX(20);
        // Scaling pivots 20 px from the left edge at half the height. The number grows to 1.7x,
        // shrinks to 0.8x and settles at 1x during each 480 ms run.
        numberText.setPivotY(numberText.getHeight() / 2);
        numberText.setText("  x" + giftCount++ + "  ");

        //缩放关键帧控制
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(
                "scaleX", 1.0f, 1.7f, 0.8f, 1.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(
                "scaleY", 1.0f, 1.7f, 0.8f, 1.0f);
        //将缩放效果加到对象上
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                numberText, scaleXHolder, scaleYHolder)
                .setDuration(480);
        // The animation runs once plus one repeat per step. For start 3 and end 7, it repeats 4
        // times in 5 runs of 480 ms (2400 ms), and the text goes x3, x4 … x7. Callers must pass
        // end >= start; a negative difference is held at zero, as -1 equals ValueAnimator.INFINITE.
        animator.setRepeatCount(Math.max(0, end - start));
        LogUtil.log("lg----addScale", "end-start: " + (end - start));

        //加上监听
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing idle while counting keeps addGift from calling checkPendingGifts
                // mid-animation. Gifts that arrive now stay queued until onAnimationEnd.
                animationIdle = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationIdle = true;
                checkPendingGifts();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                numberText.setText("  x" + giftCount++ + "  ");
            }
        });
        animator.start();

    }

    /**
     * 开启额外的触发任务
     */
    private void checkPendingGifts() {
        //队列中还有待播放的礼物
        if (pendingGifts.size() > 0) {
            LogUtil.log("lg----", "restart");
            //直接拿到最后一个item
            IMGiftMsg lastGift = pendingGifts.getLast();
            // Only the first and last queued entries are read. With rpCounts 2, 9 and 4 queued,
            // the count runs x2, x3, x4, and clear() drops the middle entry.
            giftCount = pendingGifts.getFirst().rpCounts;
            lastCount = lastGift.rpCounts;
            playNumberAnimation(giftCount, lastCount);
            pendingGifts.clear();
            // Cancelling an earlier dismissal keeps the item on screen while the new count runs.
            // The next empty check posts a fresh one.
            removeCallbacks(dismissRunnable);
        } else {
            //延时执行动画终结任务
            postDelayed(dismissRunnable, 5000);
        }
    }

    /**
     * 退出动画的消失
     */
    public void animateOut() {
        // The item moves up by the layout's height while fading to transparent, both over 500 ms.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(itemView, "translationY",
                new float[]{0, -getHeight()});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(itemView, "alpha",
                new float[]{1.0f, 0f});
        AnimatorSet set = new AnimatorSet();
        set.play(translateY).with(alpha);
        set.setDuration(500);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetState();
                // Gifts that arrived during the exit start a new run.
                if (pendingGifts.size() > 0) {
                    // The newest queued gift is shown, and the queue is left intact. The count-up
                    // after the slide-in therefore covers every gift queued during the exit.
                    currentGift = pendingGifts.getLast();
                    showGift();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled exit still resets. Queued gifts then wait until the next addGift
                // starts a slide-in.
                resetState();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 回到动画初始状况，准备下一次的动画加载
     */
    private void resetState() {

        hideItem();
        // animateOut leaves the item moved up and transparent, so translation and alpha are
        // restored here. translationX is left alone because the slide-in ends at 0.
        ViewCompat.setTranslationY(itemView, 0);
        ViewCompat.setAlpha(itemView, 1.0f);

        //此时应该为静止
        running = false;
        currentGift = null;
        hasPending = false;
        animationIdle = false;
        // giftCount returns to 1, so the next slide-in shows x1 before the queued rpCounts take
        // over.
        giftCount = 1;
        lastCount = 1;
    }

    /**
     * 立刻退出释放动画
     */
    private void dismiss() {
        // Gifts added during the exit stay queued until it ends.
        animationIdle = false;
        animateOut();
    }

    //==================================getter,setter======================================

    public boolean isRunning() {
        return running;
    }

    public IMGiftMsg getCurrentGift() {
        // Null after resetState until the next addGift.
        return currentGift;
    }
}
