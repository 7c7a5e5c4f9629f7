/*
 * Shows one gift notification row. It slides the row in from the left once the sender's avatar
 * load ends, pulses the count text once for each count in a combo, and fades the row up and out
 * five seconds after the last pulse. Gifts arrive through enqueueGift into giftQueue. The end of
 * the slide-in and the end of each count animation both call showQueuedGifts, which plays the
 * whole queued count range at once and then clears the queue. The flags showing, animationFinished
 * and pending tell enqueueGift whether to start a new row, play the queue now, or leave it for the
 * running animation or fade-out to pick up, and resetState returns all of them to idle.
 */
package com.cyvaza.live.sdk.ui.widget.GiftShow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.a.b_2;
import com.bumptech.glide.request.b.k;
import com.bumptech.glide.request.c;
import com.cyvaza.live.protocol.message.GiftMessage;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;

import java.util.LinkedList;

/**
 * 类的介绍：礼物动画
 */
public class JYLiveGiftAnimation extends RelativeLayout {
    private Context context;//当前activity对象
    /**
     * Set true by showGift and false only in resetState, so it covers the slide-in, the count
     * pulses, the five-second wait and the fade-out.
     */
    private boolean showing = false;//是否显示中
    private GiftMessage currentGift;//当前礼物信息bean
    private int giftCount = 1;//初始默认礼物数量
    private Handler handler = new Handler();
    /**
     * Gifts waiting for this row, cleared once their count range has been handed to
     * playCountAnimation; if the queue is not empty when a fade-out ends, the row restarts.
     */
    private LinkedList<GiftMessage> giftQueue = new LinkedList<>();//列队gift
    /**
     * True only while fadeOutItem's animation runs, so enqueueGift leaves new gifts to the
     * fade-out's end handler instead of pulsing a row that is disappearing.
     */
    private boolean pending;
    /**
     * False during a count pulse and after a reset, true once the last pulse ends; only then may
     * enqueueGift play new gifts immediately.
     */
    private boolean animationFinished;//动画结束
    private int endCount;

    private TextView numberText;//礼物数量
    private TextView contentText;//礼物提示信息文本
    private TextView nameText;//用户名字
    private CircleImageView avatarImage;//用户头像
    private ImageView giftImage;//礼物图片
    private View itemView;//被动画播放的item
    /**
     * Set through the setOnClickListener overload below; the row's click handler calls it without
     * a check, so it must be set before the row can be tapped.
     */
    public OnUserClickListener userClickListener;

    public JYLiveGiftAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public JYLiveGiftAnimation(Context context) {
        this(context, null);
    }

    public JYLiveGiftAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isAnimationFinished() {
        return this.animationFinished;
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        //初始化
        itemView = LayoutInflater.from(context).inflate(R.layout.live_ui_widget_gift_item, this);
        // Inflating with this view as the root attaches the layout and returns the root, so
        // itemView is the widget itself; the lookups search its new children.
        giftImage = (ImageView) itemView.findViewById(R.id.img_gift);
        avatarImage = (CircleImageView) itemView.findViewById(R.id.img_photo);
        numberText = (TextView) itemView.findViewById(R.id.animation_num);
        contentText = (TextView) itemView.findViewById(R.id.content);
        nameText = (TextView) findViewById(R.id.name);
        //初始状态item隐藏
        setItemInvisible();
    }


    /**
     * 隐藏礼物item
     */
    public void setItemInvisible() {
        // INVISIBLE rather than GONE keeps the row's layout space, so getWidth and getHeight still
        // give the slide and fade distances.
        itemView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示礼物
     */
    public void showGift() {
        // Set before the avatar load finishes, so gifts enqueued meanwhile only join the queue and
        // do not trigger a second showGift.
        showing = true;

        //加载礼物图片
        final LiveGift gift = currentGift.liveGift;
        i.b(context).a(gift.giftPic).a().a(new f[]{new GiftImageTransform(context)}).a(giftImage);

        //加载用户头像
        final LiveUser user = currentGift.liveUser;
        // Both result callbacks below start the slide-in, so the row appears whether the avatar
        // loads or fails; the success path sets the drawable itself.
        i.b(context).a(user.getAvatarUrl()).a().a(new c<String, b_2>() {
            @Override
            public boolean a(Exception e, String model, k<b_2> target, boolean isFirstResource) {
                slideInItem(itemView);
                return false;
            }

            /**
             * 头像加载成功之后，显示礼物item
             */
            @Override
            public boolean a(b_2 resource, String model, k<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                avatarImage.setImageDrawable(resource);
                slideInItem(itemView);
                return true;
            }
        }).b(R.drawable.live_ui_icon_default_avatar).a(avatarImage);

        //设置内容
        contentText.setText("送了一个" + gift.giftName);
        nameText.setText(user.getNickName());
        // The first display shows x1 and leaves giftCount at 2; right after the slide-in,
        // showQueuedGifts replaces it with the queued count.
        numberText.setText("  x" + giftCount++ + "  ");

        //设置点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userClickListener.onUserClick(currentGift.liveUser);
            }
        });
    }

    /**
     * 自左向右的动画
     *
     * @param view 进入屏幕的View
     */
    private void slideInItem(View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -getWidth(), 0);
        animator.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The queue still holds the gift that started the row, so this goes on to pulse
                // its count rather than scheduling the fade at once.
                showQueuedGifts();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }


    /**
     * 生产者将gift添加到列队中
     */
    public void enqueueGift(GiftMessage gift) {
        if (gift != null) {
            giftQueue.add(gift);
            currentGift = gift;
            // If not showing, slide in. If showing, the pulses are done and no fade-out runs, play
            // now. Otherwise the running count animation or fade-out picks up the queue when it ends.
            if (!isShowing()) {
                showGift();
            } else if (isAnimationFinished() && !pending) {
                showQueuedGifts();
            }
        }
    }


    /**
     * 播放礼物数量显示动画
     *
     * @param from value从数字
     * @param to   value到数字
     */
    public void playCountAnimation(int from, int to) {
        numberText = (TextView) getChildAt(0).findViewById(R.id.animation_num);
        //显示数字
        numberText.setPivotX(20);
        // With the pivot 20 px from the left and at mid-height, the number swells toward the right
        // from its start.
        numberText.setPivotY(numberText.getHeight() / 2);
        numberText.setText("  x" + giftCount++ + "  ");

        /*定义一个属性动画*/
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.7f, 0.8f, 1);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.7f, 0.8f, 1);
        // Each run grows to 1.7x, shrinks to 0.8x and settles at normal size over 480 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(numberText, scaleXHolder, scaleYHolder).setDuration(480);
        // One repeat per extra count. From 3 to 5 there are two repeats and three pulses: the text
        // shows x3 here, then x4 and x5 in onAnimationRepeat.
        animator.setRepeatCount(to - from);//设置重复次数
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checking the queue here chains gifts that arrived during the pulses into a new
                // count animation, or schedules the dismissal when none did.
                animationFinished = true;
                showQueuedGifts();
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
     * 显示礼物列队
     */
    private void showQueuedGifts() {
        // Only the first and last queued counts are used. With counts 6, 7 and 8 queued, the row
        // pulses x6 through x8, and gifts in between only widen the range.
        if (giftQueue.size() > 0) {
            GiftMessage first = giftQueue.getFirst();
            GiftMessage last = giftQueue.getLast();
            giftCount = first.count;
            endCount = last.count;
            playCountAnimation(giftCount, endCount);
            giftQueue.clear();
            //如果消息列队中有数据，那么删除等待消息任务
            removeCallbacks(dismissTask);
        } else {
            //否则5秒后淡出消息框
            postDelayed(dismissTask, 5000);
        }
    }

    /**
     * 延时淡出任务
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissAfterDelay();
        }
    };

    /**
     * 淡出消息框，向上移出的动画
     */
    public void fadeOutItem() {
        //创建平移更新动画通过ObjectAnimator
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(itemView, "translationY", 0, -getHeight());
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(itemView, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorY).with(animatorAlpha);
        animatorSet.setDuration(500);
        // Set before the fade starts, so enqueueGift stops starting count animations while the row
        // disappears.
        pending = true;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting first restores the row's position and opacity, so showGift can slide
                // it in again for gifts that arrived during the fade.
                resetState();
                if (!giftQueue.isEmpty()) {
                    // The newest queued gift supplies the name, picture and avatar; after the
                    // slide-in, the count range still comes from the whole queue.
                    currentGift = giftQueue.getLast();
                    showGift();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetState();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * 重置动画状态
     */
    private void resetState() {
        setItemInvisible();
        // Undoes the offset and transparency left by fadeOutItem; without this, the next slide-in
        // would show a shifted, invisible row.
        ViewCompat.setTranslationY(itemView, 0);
        ViewCompat.setAlpha(itemView, 1);
        showing = false;
        currentGift = null;
        pending = false;
        animationFinished = false;
        giftCount = 1;
        endCount = 1;
    }


    /**
     * 淡出礼物item
     */
    private void dismissAfterDelay() {
        fadeOutItem();
    }


    public boolean isShowing() {
        return showing;
    }

    public GiftMessage getCurrentGift() {
        return currentGift;
    }

    /**
     * 用户点击事件
     */
    public interface OnUserClickListener {
        void onUserClick(LiveUser user);
    }

    public void setOnClickListener(OnUserClickListener listener) {
        this.userClickListener = listener;
    }
}
