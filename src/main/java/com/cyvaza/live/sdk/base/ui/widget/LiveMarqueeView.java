/*
 * Text view used as a scrolling marquee. `setMarqueeText` repeats the message content three times,
 * with spaces sized from the screen width divided by the number of marquees. `startMarquee`
 * measures this view's full unwrapped text width and animates the target's `translationX` from the
 * right screen edge until the text has fully left on the left. The speed is set by scaling a
 * 6-second base duration. `stopMarquee` removes the listeners and cancels a running animation; the
 * status listener field can be set for end notifications.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.live.protocol.message.marquee.MarqueeMessage;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

/**
 * 直播间里面，跑马灯专用的TextView
 */
@SuppressLint("AppCompatCustomView")
public class LiveMarqueeView extends TextView {

    private ObjectAnimator animator;

    //跑完一个屏幕宽度需要的时间
    public static final int BASE_DURATION = 6000;

    //跑马灯的播放状态监听器
    MarqueeAnimationStatusListener animationStatusListener;

    public LiveMarqueeView(Context context) {
        super(context);
    }

    public LiveMarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置这个控件的显示内容
     *
     * @param message  当前要播放的消息内容
     * @param viewSize 总共准备播放的跑马灯的个数
     */
    public void setMarqueeText(MarqueeMessage message, int viewSize) {
        //创建图文混排的字符处理类
        SpanUtils spanUtils = new SpanUtils();

        //屏幕宽度
        int viewWidth = ScreenUtils.getScreenWidth(getContext());

        //单个弹幕的宽度
        int marqueeViewWidth = viewWidth / viewSize;
        // `viewSize` must not be zero, because it divides the screen width. A 1080 px screen with
        // 3 marquees passes 360 to each `appendSpace` between the three copies.
        spanUtils.append((CharSequence) message.content)
                 .appendSpace(marqueeViewWidth)
                 .append((CharSequence) message.content)
                 .appendSpace(marqueeViewWidth)
                 .append((CharSequence) message.content);
        setText(spanUtils.create());
    }

    /**
     * 开始跑马灯的动画流程
     *
     * @param target 当前需要跑的消息视图
     */
    public void startMarquee(LiveMarqueeView target) {
        // `measure(0, 0)` passes UNSPECIFIED specs, so the measured width is the whole text on one
        // line, not limited by any parent.
        measure(0, 0);
        int textWidth = getMeasuredWidth();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        // 如果字串真实长度小于屏幕长度，则字串长度使采用屏幕长度，看上去广告一样
        int virtualWidth = (textWidth < screenWidth) ? screenWidth : textWidth;

        // 计算动画播放时间，以时间的形式，来决定跑马灯的速度
        int duration = (BASE_DURATION * virtualWidth) / screenWidth;

        // The distance comes from this view's measured width, but the animation moves `target`. A
        // 1080 px screen and 2160 px text give 6000 * 2160 / 1080 = 12000 ms, while text shorter
        // than the screen always takes 6000 ms.
        animator = ObjectAnimator.ofFloat(target, "translationX", screenWidth, -textWidth - DensityUtils.dp2px(getContext(), 20));

        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());

        animator.start();

        // The listener receives both this view and the target. It is added after `start()`, so it
        // only gets callbacks from that point on.
        animator.addListener(new MarqueeAnimatorListener(this, target));
    }

    public void stopMarquee() {
        if (animator == null) {
            return;
        }
        // Listeners are removed before `cancel`, so cancelling does not deliver the end callback
        // that a normal finish would.
        animator.removeAllListeners();
        if (animator.isRunning()) {
            animator.cancel();
            // The field is cleared only when the animation was running. A finished animator stays
            // referenced until the next start replaces it.
            animator = null;
        }
    }

    /**
     * 设置跑马灯的播放状态监听器
     *
     * @param animationStatusListener 播放状态监听器
     */
    public void setMarqueeAnimationStatusListener(MarqueeAnimationStatusListener animationStatusListener) {
        // Package-private field, so code in the same package can read the listener to report an
        // ended marquee.
        this.animationStatusListener = animationStatusListener;
    }

    /**
     * 跑马灯播放过程中的状态监听器
     */
    public interface MarqueeAnimationStatusListener {
        /**
         * 告知监听者，某个特定的跑马灯已经消失
         *
         * @param target 当前跑动消失了的跑马灯
         */
        void onMarqueeEnd(LiveMarqueeView target);
    }
}
