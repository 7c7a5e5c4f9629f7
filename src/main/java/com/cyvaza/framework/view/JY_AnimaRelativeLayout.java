/*
 * RelativeLayout that can shrink to scale on touch down and grow back on up or cancel, and that
 * delays its click callbacks by the animation time. Animations play only while touchAnimaEnable is
 * true. Delayed clicks run only after setAnimaLayoutClickedListener has installed this class as
 * its own click and long-click listener. touchAnimaDuring sets both the animation length and the
 * click delay in milliseconds.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : RelativeLayout的按钮式样实现，能够单独控制各个点击事件的回弹动画。
 * 回弹动画默认是关闭状态。
 */
public class JY_AnimaRelativeLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    // 控件点击动画开关
    protected boolean touchAnimaEnable = false;
    // 动画持续时长
    protected int touchAnimaDuring = 250;
    // 缩放的倍率，回弹0.9缩放比例
    protected float scale = 0.9F;
    // 控件点击监听器
    protected AnimaLayoutClickedListener listener;

    public JY_AnimaRelativeLayout(Context context) {
        super(context);
    }

    public JY_AnimaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_AnimaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 从缩小状态恢复到原始大小
     */
    private void playPressAnimation() {
        // 准备xy动画
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(JY_AnimaRelativeLayout.this, "scaleX", scale, 1.0f);
        // Both axes animate together from a fixed start of scale, so a release before the shrink
        // has finished jumps to scale before growing back.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(JY_AnimaRelativeLayout.this, "scaleY", scale, 1.0f);
        // 添加进Set动画
        AnimatorSet img = new AnimatorSet();
        img.playTogether(new Animator[]{anim1, anim2});
        // 设置时长
        img.setDuration(touchAnimaDuring);
        // 启动动画
        img.start();
    }

    /**
     * 从原始大小缩小到缩放倍率
     */
    private void playReleaseAnimation() {
        // 准备xy动画
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(JY_AnimaRelativeLayout.this, "scaleX", 1.0f, scale);
        // Runs on touch down; the start value is fixed at 1.0 rather than read from the view's
        // current scale.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(JY_AnimaRelativeLayout.this, "scaleY", 1.0f, scale);
        // 添加进Set动画
        AnimatorSet img = new AnimatorSet();
        img.playTogether(new Animator[]{anim1, anim2});
        // 设置时长
        img.setDuration(touchAnimaDuring);
        // 启动动画
        img.start();
    }

    /**
     * 获得当前按钮的动画有效，无效状态
     *
     * @return 返回是动画是否有效
     */
    public boolean isTouchAnimaEnable() {
        return touchAnimaEnable;
    }

    /**
     * 获得动画持续的时长
     *
     * @return 返回动画的持续时长
     */
    public int getTouchAnimaDuring() {
        return touchAnimaDuring;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Emits one value on the io scheduler, delays it by touchAnimaDuring milliseconds and
            // delivers it on the main thread to AnimaClickSubscriber, so the callback arrives no
            // sooner than the rebound animation would end.
            Observable.just("delay")
                    .subscribeOn(Schedulers.io())
                    .delay(touchAnimaDuring, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AnimaClickSubscriber(JY_AnimaRelativeLayout.this));
        }

    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            Observable.just("delay")
                    .subscribeOn(Schedulers.io())
                    .delay(touchAnimaDuring, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AnimaLongClickSubscriber(JY_AnimaRelativeLayout.this));
        }

        // Returning false leaves the long press unconsumed, so the framework also performs a
        // normal click on release, and both delayed subscribers run.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                if (touchAnimaEnable) {

                    // 按下按钮的时候，播放缩小动画
                    playReleaseAnimation();

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起按钮的时候，播放回弹动画
                if (touchAnimaEnable) {
                    playPressAnimation();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }

        // Delegating to super keeps the normal press, click and long-click handling that drives
        // onClick and onLongClick.
        return super.onTouchEvent(ev);

    }

    /**
     * 设置控件的回调动画监听
     *
     * @param listener 点击事件监听器
     */
    public void setAnimaLayoutClickedListener(AnimaLayoutClickedListener listener) {
        this.listener = listener;
        // Installing this object as the listener replaces any click or long-click listener set
        // earlier on the layout.
        JY_AnimaRelativeLayout.this.setOnClickListener(this); // 设置拦截点击事件
        JY_AnimaRelativeLayout.this.setOnLongClickListener(this); // 设置拦截长按事件
    }

    /**
     * 设置动画持续的时长
     *
     * @param touchAnimaDuring
     */
    public void setTouchAnimaDuring(int touchAnimaDuring) {
        // This also changes the click delay, since onClick and onLongClick read the same field.
        this.touchAnimaDuring = touchAnimaDuring;
    }

    /**
     * 设置控件动画开关
     *
     * @param touchAnimaEnable
     */
    public void setTouchAnimaEnable(boolean touchAnimaEnable) {
        this.touchAnimaEnable = touchAnimaEnable;
    }

    public interface AnimaLayoutClickedListener {
        /**
         * 当控件被单击
         */
        void onAnimaLayoutClicked();

        /**
         * 当控件被长按
         */
        void onAnimaLayoutLongClicked();
    }
}
