/*
 * Shows an interaction-message card inside a caller-supplied parent and animates it in and out.
 * show reports an exposure, inflates or reuses the card, fills background, avatar, nickname and
 * texts from the message's action and fields, adds the card to the parent and waits for its first
 * layout. playAnimation then drops the message from MessageQueueManager, slides the card in from
 * the right, holds it and slides it back out, removing it when the set ends. The view and message
 * fields carry state from show to playAnimation and across calls.
 */
package com.cyvaza.libs.framework.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.relation.RelationActionBean;
import com.cyvaza.libs.framework.manager.MessageQueueManager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 爱情鼓励卡片.
 */
public class LoveEncourageMsgView {

    /**
     * Inflated card reused by later show calls while it is non-null; onAnimationEnd removes it and
     * sets it to null, so the next show inflates a fresh one.
     */
    private View view;

    /**
     * Message currently shown; playAnimation takes it out of MessageQueueManager once the card
     * starts animating, so it must be set before the layout callback fires.
     */
    private RelationActionBean message;

    /**
     * 弹出爱情鼓励页面
     *
     *
     * @param message   播放动画时需要从队列中清除掉这个message
     */
    public void show(final Context context,
                     final ViewGroup parent,
                     RelationActionBean message,
                     final OnMessageClickListener listener) {

        // Exposure is reported on every call, before inflation or any check of the message.
        SpmReporter.reportPageEnter(context,
                "69.298.373",
                "互动消息通知.互动消息通知.展示");

        this.message = message;
        if (view == null) {
            // Inflated with attachToRoot false so it can be added later at a parent-dependent
            // index; the cast requires the layout's root to be a ViewGroup.
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.jy_fragment_show_love_encourage_msg_layout, parent, false);
        }
        // A reused card may still hang from an earlier parent, and a view can have only one
        // parent, so it is detached before being added again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Re-registered on each call, so clicks go to the latest context and listener; the click
        // is reported before the listener runs.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClick(context,
                        "69.298.1006",
                        "互动消息通知.互动消息通知.点击");
                if (listener != null)
                    listener.onMessageClick(view);
            }
        });

        ConstraintLayout parentLayout = (ConstraintLayout) view.findViewById(R.id.parent_layout);
        // Cleared first so a reused card whose new action is neither 2 nor 3 does not keep the
        // previous background.
        parentLayout.setBackgroundResource(0);
        if (message.action == 2) {
            parentLayout.setBackgroundResource(R.drawable.jy_framework_shape_love_encourage_msg_receive_bg);
        } else if (message.action == 3) {
            parentLayout.setBackgroundResource(R.drawable.jy_framework_shape_love_encourage_msg_reply_bg);
        }

        ImageView headView = (ImageView) view.findViewById(R.id.iv_avatar);
        // With an empty icon URL the avatar is hidden; otherwise Glide loads it asynchronously
        // with center cropping.
        if (!StringUtil2.isEmpty(message.iconUrl)) {
            headView.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.iconUrl).centerCrop().into(headView);
        } else {
            headView.setVisibility(View.GONE);
        }

        TextView nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        if (!StringUtil2.isEmpty(message.nickname)) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(message.nickname);
        } else {
            nicknameView.setVisibility(View.GONE);
        }
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        TextView actionView = (TextView) view.findViewById(R.id.tv_action);
        // Actions 2 and 3 each pair a content line with an action hint; any other action hides
        // both texts, leaving only avatar and nickname.
        if (message.action == 2) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText("发来爱的鼓励");
            actionView.setVisibility(View.VISIBLE);
            actionView.setText("回谢领爱心值>");
        } else if (message.action == 3) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText("回谢您的鼓励");
            actionView.setVisibility(View.VISIBLE);
            actionView.setText("快去聊聊吧＞");
        } else {
            contentView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
        }

        // 添加到ViewGroup上用来展示
        if (parent instanceof FrameLayout) {
            // A FrameLayout draws later children over earlier ones, so appending puts the card on
            // top; any other parent gets it as its first child at index 0.
            parent.addView(view);
        } else {
            parent.addView(view, 0);
        }
        // Animation waits for the first layout pass because playAnimation needs a measured width;
        // before layout getWidth returns 0.
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // 设置View为隐藏的，方便执行动画
                    view.setVisibility(View.INVISIBLE);
                    // The listener removes itself so hiding and animating run once; otherwise
                    // every later layout pass would restart the animation. Below API 16 only the
                    // older removal method exists.
                    if(Build.VERSION.SDK_INT < 16) {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    playAnimation();
                }
            });
        }
    }

    /**
     * 播放动画
     */
    private void playAnimation() {
        // 从队列删除当前数据
        MessageQueueManager.getInstance().removeMessage(message);

        // 显示View
        view.setVisibility(View.VISIBLE);

        // Slides in from one full width to the right of its place; for a width of 720 px it starts
        // at translationX 720 and ends at 0, and animator2 reverses that to slide out.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth());

        AnimatorSet animatorSet = new AnimatorSet();
        // The slide-out starts only after both the slide-in and a 3000 ms delay that begins with
        // the set have finished, so the card rests in place until about three seconds after start.
        animatorSet.play(animator2).after(animator1).after(3 * 1000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // On end the card is detached and the field cleared, so a later show inflates a new
            // card; if it was already detached, the field keeps the view.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 执行动画完成后，清除掉控件占用的内存以及事件
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    view = null;
                }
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
     * Callback for a tap on the card; it receives the card view.
     */
    public interface OnMessageClickListener {
        /**
         * 消息被点击
         */
        void onMessageClick(View view);
    }

}
