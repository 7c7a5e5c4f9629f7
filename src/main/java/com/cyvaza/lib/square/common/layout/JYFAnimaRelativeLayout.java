/*
 * Makes a RelativeLayout shrink on press and grow back on release, and calls an AnimaClickListener
 * only after a delay so the animation can play first. setAnimaLayoutClickedListener makes the
 * layout its own click and long-click handler. onTouchEvent runs the scale animations when
 * touchAnimaEnable is on, then passes the event to RelativeLayout, which detects the click or long
 * click. Both callbacks wait touchAnimaDuring milliseconds on an Rx timer and then run on the main
 * thread. The same duration sets the animation length, so by default the 250 ms release animation
 * and the callback delay match.
 */
package com.cyvaza.lib.square.common.layout;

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
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：为RelativeLayout加上缩放动画，按下的时候，会有一个缩放动画
 */
public class JYFAnimaRelativeLayout extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {


    /**
     * 回调接口
     */
    public interface AnimaClickListener {

        void onAnimaClick();

        void onAnimaLongClick();

    }

    /**
     * Set only through setAnimaLayoutClickedListener; while it is null, onClick and onLongClick
     * schedule nothing.
     */
    protected AnimaClickListener listener;

    public JYFAnimaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JYFAnimaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYFAnimaRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {

        // The delay is scheduled even when touchAnimaEnable is false, so the callback still comes
        // touchAnimaDuring ms after the tap. observeOn the main thread lets the listener work with
        // views.
        if (listener != null) {

            // 等动画结束后再回调
            Observable.just("delay").subscribeOn(Schedulers.io())
                    .delay(touchAnimaDuring, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            listener.onAnimaClick();
                        }
                    });

        }

    }

    /**
     * 设置布局可点击，并且设置动画点击监听器
     */
    public void setAnimaLayoutClickedListener(AnimaClickListener listener) {
        this.listener = listener;
        // onClick and onLongClick are what forward taps to the listener, so both handlers must
        // point at this layout; without this call nothing routes taps to the listener.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }


    /**
     * The press animation is off by default. touchAnimaDuring is in milliseconds and sets both the
     * animation length and the callback delay. scale is the factor both axes reach when pressed,
     * so 0.9 means 90% of full size.
     */
    protected boolean touchAnimaEnable = false;
    protected int touchAnimaDuring = 250;
    protected float scale = 0.9f;


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            // 按下的时候
            case MotionEvent.ACTION_DOWN:
                // Shrinks only on the first finger down; ACTION_MOVE changes nothing, so the
                // layout stays shrunk while the finger moves.
                if(touchAnimaEnable){
                    animateShrink();
                }
                break;

            // 移动的时候
            case MotionEvent.ACTION_MOVE:
                break;

            // 取消
            case MotionEvent.ACTION_CANCEL:

            // 正常抬起
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL falls through to here, so a gesture taken over by a parent, such
                // as a scrolling list, also brings the layout back from 0.9 to full size.
                if(touchAnimaEnable){
                    animateRestore();
                }
                break;
        }

        // Always delegates, so the parent class still detects the click and long click that lead
        // to onClick and onLongClick.
        return super.onTouchEvent(event);
    }


    /**
     * 设置布局在摁下时是否有动画
     */
    public void setTouchAnimaEnable(boolean enable) {
        touchAnimaEnable = enable;
    }

    /**
     * 返回布局当前是否设置了摁下动画
     */
    public boolean getTouchAnimaEnable() {
        return touchAnimaEnable;
    }

    /**
     * 设置动画时长
     */
    public void setTouchAnimaDuring(int value) {
        touchAnimaDuring = value;
    }

    /**
     * 返回布局当前设置的动画时长
     */
    public int getTouchAnimaDuring() {
        return touchAnimaDuring;
    }

    /**
     * 布局摁下时的缩放动画
     */
    private void animateShrink() {

        // Starts from 1 rather than the current scale, so a press during an unfinished restore
        // jumps to full size before shrinking.
        ObjectAnimator mXshrinkAnimator = ObjectAnimator.ofFloat(
                this,
                "scaleX",
                1F, scale);

        ObjectAnimator mYshrinkAnimator = ObjectAnimator.ofFloat(
                this,
                "scaleY",
                1F, scale);

        final AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(new Animator[]{mXshrinkAnimator, mYshrinkAnimator});
        mAnimatorSet.setDuration(touchAnimaDuring);
        mAnimatorSet.start();

    }

    /**
     * 布局摁下后恢复时的缩放动画.
     */
    private void animateRestore() {

        // Mirrors animateShrink, going from scale back to 1 over the same duration.
        ObjectAnimator mXrestoreAnimator = ObjectAnimator.ofFloat(
                this,
                "scaleX",
                scale, 1F);

        ObjectAnimator mYrestoreAnimator = ObjectAnimator.ofFloat(
                this,
                "scaleY",
                scale, 1F);

        final AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(new Animator[]{mXrestoreAnimator, mYrestoreAnimator});
        mAnimatorSet.setDuration(touchAnimaDuring);
        mAnimatorSet.start();

    }

    @Override
    public boolean onLongClick(View v) {

        if (listener != null) {

            Observable.just("delay").subscribeOn(Schedulers.io())
                    .delay(touchAnimaDuring, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            listener.onAnimaLongClick();
                        }
                    });

        }

        // Returning false tells the framework the long press was not consumed.
        return false;
    }
}
