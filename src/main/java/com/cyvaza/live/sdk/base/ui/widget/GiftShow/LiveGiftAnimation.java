/*
 * A RelativeLayout that inflates one gift row (gift picture, sender avatar, name, text, combo
 * counter) and animates it. addGift appends each message to a queue and makes it the current gift.
 * When no animation is running, showGift fills the row. When one is running and the row is
 * showing, showQueued folds the whole queue into one counter animation, from the first queued
 * count to the last, and then empties the queue. With an empty queue, showQueued instead posts
 * hideTask after 5 seconds. fadeOut lifts and fades the row, and reset undoes that so the row can
 * be reused.
 */
package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.message.GiftMessage;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;

import java.util.LinkedList;

public class LiveGiftAnimation extends RelativeLayout {

    CircleImageView photoView;
    /**
     * 是否正在播放
     */
    private boolean animating = false;
    /**
     * 是否显示中
     */
    boolean showing;
    /**
     * 当前礼物
     */
    GiftMessage currentGift;

    /**
     * 等待队列图标连击数
     */
    int comboCount = 1;
    /**
     * 上一个动画终止处图标连击数
     */
    private int lastCount;

    /**
     * 控件重播
     */
    private boolean reset;
    /**
     * Counter text that shows "x" plus the combo number; animateCount looks it up again and pulses
     * it.
     */
    TextView animationNumView;
    private Handler handler = new Handler();
    private LinkedList<GiftMessage> giftQueue = new LinkedList<GiftMessage>();

    private ImageView giftImage;
    private TextView contentView;
    private TextView nameView;
    /**
     * Kept as a single instance so that removeCallbacks in showQueued matches the task that
     * postDelayed scheduled.
     */
    private Runnable hideTask = new HideTask(this);

    private Context context;

    public LiveGiftAnimation(Context context) {
        this(context, null);
    }

    public LiveGiftAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * 显示队列中信息
     */
    final void showQueued() {
        // Only the first and last queued counts matter: first 3 and last 7 give one pulse
        // animation from 3 to 7, and the messages in between are dropped by clear().
        if (giftQueue.size() > 0) {
            GiftMessage lastGift = giftQueue.getLast();
            comboCount = giftQueue.getFirst().giftCount;
            lastCount = lastGift.giftCount;
            animateCount(comboCount, lastCount);
            giftQueue.clear();
            // Cancels a pending hide so the row stays visible while the combo animation plays.
            removeCallbacks(hideTask);
        } else {
            // Nothing is queued, so the row is left up for 5000 ms before hideTask runs.
            postDelayed(hideTask, 5000);
        }
    }

    /**
     * 重置控件
     */
    final void reset() {
        hide();
        // fadeOut leaves the row raised by its own height and fully transparent, so both values go
        // back to their resting state before reuse.
        ViewCompat.setTranslationY(itemView, 0.0f);
        ViewCompat.setAlpha(itemView, 1.0f);
        animating = false;
        currentGift = null;
        reset = false;
        showing = false;
        comboCount = 1;
        lastCount = 1;
    }

    /**
     * 退出动画
     */
    final void dismiss() {
        fadeOut();
    }

    public void hide() {
        itemView.setVisibility(INVISIBLE);
    }

    public void initViews() {

        // With this view passed as root, the layout is attached here and inflate returns this
        // view, so itemView is this widget itself and the lookups below search its children.
        itemView = LayoutInflater.from(context).inflate(R.layout.live_ui_base_widget_gift_item,this);

        giftImage = (ImageView) itemView.findViewById(R.id.live_ui_base_gift_item_img_gift);
        photoView = (CircleImageView) itemView.findViewById(R.id.live_ui_base_gift_item_img_photo);
        animationNumView = (TextView) itemView.findViewById(R.id.live_ui_base_gift_item_animation_num);
        contentView = (TextView) itemView.findViewById(R.id.live_ui_base_gift_item_content);
        nameView = (TextView) findViewById(R.id.live_ui_base_gift_item_name);

        hide();
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isAnimating() {
        return animating;
    }

    public GiftMessage getCurrentGift() {
        return currentGift;
    }

    public void showGift() {
        // Set first, so a gift added while this row is busy goes to the queue path in addGift
        // instead of replacing the row.
        animating = true;
        // currentGift must be non-null here; addGift assigns it before calling.
        LiveGift giftBean = currentGift.gift;
        Glide.with(context).load(giftBean.giftPic).centerCrop().into(giftImage);
        LiveUser user = currentGift.sender;
        Glide.with(context).load(user.getAvatarUrl())
                .centerCrop()
                .listener(new AvatarLoadListener(this))
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .into(photoView);

        contentView.setText("送了一个" + giftBean.giftName);
        nameView.setText(user.getNickName());
        // Post-increment shows the current count and then advances it: after reset the row shows
        // x1 and comboCount becomes 2.
        animationNumView.setText("  x" + comboCount++ + "  ");

        itemView.setOnClickListener(new ItemClickListener(LiveGiftAnimation.this));
    }

    View itemView;


    private void slideIn(View view) {
        view.setVisibility(VISIBLE);
        // Starts one full width to the left, so the row enters from just off the left edge over
        // 500 ms.
        ObjectAnimator u = ObjectAnimator.ofFloat(view, "translationX", -getWidth(), 0f);
        u.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(u);
        animatorSet.addListener(new SlideInListener(LiveGiftAnimation.this));
        animatorSet.start();
    }

    public void addGift(GiftMessage gift) {
        if(gift==null){
            return;
        }

        giftQueue.add(gift);      //添加预显示队列
        // The newest message becomes current even while an older one is still animating.
        currentGift = gift;
        if (!isAnimating()) {
            showGift();
        } else if (isShowing()) {
            showQueued();
        }
    }

    public void animateCount(int start, int end) {
        // Looks the counter up again inside the first child, which is the root of the inflated
        // row.
        animationNumView = (TextView) getChildAt(0).findViewById(R.id.live_ui_base_gift_item_animation_num);
        // Pivot 20 px from the left and at half height, so the text swells from near its left side
        // and stays vertically centred.
        animationNumView.setPivotX(20);
        animationNumView.setPivotY(animationNumView.getHeight() / 2);
        // The text is set once, before the animation runs; the counter is then advanced for the
        // next call.
        animationNumView.setText("  x" + comboCount++ + "  ");
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1, 1.7f, 0.8f, 1);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1, 1.7f, 0.8f, 1);
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(animationNumView, pvhX, pvhY)
                        .setDuration(48 * 10);

        // A repeat count of end minus start gives end - start + 1 pulses of 480 ms each; from 3 to
        // 7 that is 4 repeats, five pulses, 2400 ms in all.
        objectAnimator.setRepeatCount(end - start);
        objectAnimator.addListener(new CountAnimListener(LiveGiftAnimation.this));
        objectAnimator.start();
    }

    public void fadeOut() {
        // Moves the row up by its own height while alpha goes from 1 to 0, both over the same 500
        // ms.
        ObjectAnimator transY = ObjectAnimator.ofFloat(itemView, "translationY", 0f, -getHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(itemView, "alpha", 1.0f, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(transY).with(alpha);
        set.setDuration(500);
        set.addListener(new FadeOutListener(LiveGiftAnimation.this));
        set.start();
    }

    public OnUserClickListener userClickListener;

    /**
     * Overloads View.setOnClickListener with a different parameter type, so it stores the user
     * listener and leaves the row's view click listener as it is.
     */
    public void setOnClickListener(OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }


    //内部使用的点击事件接口
    public interface OnUserClickListener {
        void onUserClick(LiveUser user);
    }

}
