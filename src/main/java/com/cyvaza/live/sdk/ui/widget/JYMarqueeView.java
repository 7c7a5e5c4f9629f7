/*
 * A TextView marquee that scrolls text from the right screen edge until it is fully off the left
 * edge. setMarqueeContent builds the text as three copies split by space based on screen width.
 * startScroll measures the text at its natural width, animates a target's translationX at a speed
 * tied to screen width, and reports to the stored listener when a pass ends. stopMarquee removes
 * that listener and cancels a running pass.
 */
package com.cyvaza.live.sdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.live.protocol.model.marquee.MarqueeContent;
import com.cyvaza.live.sdk.ui.spans.SpanUtils;

/**
 * 跑马灯的TextView
 */

@SuppressLint("AppCompatCustomView")
public class JYMarqueeView extends TextView {

    public interface MarqueeAnimationListener {
        /**
         * 当一遍跑马灯滚完后
         */
        void onMarqueeAnimationEnd(JYMarqueeView marqueeView);
    }

    private ObjectAnimator animator;
    private MarqueeAnimationListener animationListener;

    public JYMarqueeView(Context context) {
        super(context);
    }

    public JYMarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 文本重复三遍，中间以屏幕宽度/i的空白分隔
     */
    public void setMarqueeContent(MarqueeContent content, int i) {
        // The gap is the screen width divided by i, e.g. 1080 / 3 = 360; an i of 0 throws
        // ArithmeticException.
        SpanUtils b = new SpanUtils();

        int width = ScreenUtil.getScreenWidth(getContext());
        b.append(content.text)
                .appendSpace(width / i)
                .append(content.text)
                .appendSpace(width / i)
                .append(content.text);

        setText(b.create());
    }

    /**
     * 设置动画的监听器
     */
    public void setMarqueeAnimationStatusListener(MarqueeAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * 开启滚动效果
     */
    public void startScroll(final JYMarqueeView target) {
        // measure(0, 0) uses UNSPECIFIED specs, so the measured width is the full text on one
        // line.
        measure(0, 0);
        int selfWidth = getMeasuredWidth();
        int parentWidth = ScreenUtil.getScreenWidth(getContext());

        // 根据整体宽度来回便滚动一遍的时间
        int duration = 0;
        // The duration is 6000 ms per screen width; shorter text still takes 6000, while 2160 px
        // on a 1080 screen takes 12000.
        if (selfWidth < parentWidth) {
            duration = 6000 * parentWidth / parentWidth;
        } else {
            duration = 6000 * selfWidth / parentWidth;
        }

        // The sizes come from this view, but the animation moves the target; it starts at the
        // right screen edge and ends 20 dp past the text's own width to the left.
        animator = ObjectAnimator.ofFloat(target, "translationX", new float[]{parentWidth, -selfWidth - DensityUtil.dpToPxFloat(getContext(), 20)});
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // The listener is added after start, and it is called with the target, not with this view.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animationListener != null) {
                    animationListener.onMarqueeAnimationEnd(target);
                }
            }
        });
    }

    /**
     * 停止跑马灯
     */
    public void stopMarquee() {
        if (animator != null) {
            // Listeners are removed before cancel, so stopping does not report an end to the
            // marquee listener.
            animator.removeAllListeners();
            if (animator.isRunning()) {
                animator.cancel();
                animator = null;
            }
        }
    }
}
