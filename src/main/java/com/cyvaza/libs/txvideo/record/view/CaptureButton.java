/*
 * Draws a round capture button and turns touches into click or recording callbacks. A press moves
 * the state from idle to pending and posts a long-press task. Releasing first plays a short pulse
 * of the inner circle and then reports a click. If the task fires instead, the outer circle grows
 * and the inner one shrinks, after which recording starts. While recording, callers push progress
 * through updateProgress to draw an arc, and a release or finishCapture ends the recording. The
 * touch handlers, the posted task and the animator end listeners all coordinate through the single
 * state field.
 */
package com.cyvaza.libs.txvideo.record.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import syvelio.mage.log.Logger;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.libs.framework.util.ToastUtil2;

/**
 * 短视频拍摄按钮，可以单击，可以长按
 */

public class CaptureButton extends View
{
    private Paint paint;
    /**
     * Diameter of the idle button in pixels, converted from 75 dp; init derives every radius and
     * the measured size from it.
     */
    private int buttonSize = DensityUtil.dp2px(getContext(), 75.0F);

    // 按钮基础半径
    private float baseRadius;

    //两个圆的半径
    private float outerRadius;

    private float innerRadius;

    // 进度条圆环与中心红心的间距
    private float ringOffset;

    // 圆中心的X,Y坐标
    private float centerX, centerY;

    //控制中心红心圆的大小
    private float innerShrinkStep;

    //状态
    //闲置状态
    public static final int STATE_IDLE = 1;
    //初次点击屏幕按下时状态
    public static final int STATE_PRESS_PENDING = 2;
    //长按时状态
    public static final int STATE_LONG_PRESSED = 3;
    //录制时状态
    public static final int STATE_RECORDING = 4;

    private int state;//当前按钮状态

    /**
     * Posted on press and removed on release, so it runs only when the finger stays down for
     * PRESS_MAX_DURATION ms.
     */
    private LongPressTask longPressTask;

    //按下后判断为长按的时间阈值
    private static final int PRESS_MAX_DURATION = 500;

    /**
     * 控制是否需要长按动画
     */
    private boolean needLongPressAnim = true;

    /**
     * 录制进度
     */
    private float progress;
    /**
     * These use the same unit as updateProgress values: below minDuration the arc is grey, and
     * maxDuration both caps progress and equals a full circle.
     */
    private int minDuration;
    private int maxDuration;
    private RectF progressRect;
    private float progressStrokeWidth = DensityUtil.dp2px(getContext(), 4.0F);
    /**
     * Colours are ARGB ints; the outer ring colour below is a translucent white.
     */
    private int progressColor = 0xFFF83885;

    private int progressColorBelowMin = 0xFF979797;

    private int outerRingColor = 0x66FFFFFF;

    private int innerColor = Color.WHITE;

    private CaptureListener captureListener;//回调

    public void setNeedLongPressAnim(boolean needLongPressAnim)
    {
        this.needLongPressAnim = needLongPressAnim;
    }

    public interface CaptureListener
    {
        void onClick();

        void onRecordStart();

        void onRecordEnd();
    }

    public CaptureButton(Context context)
    {
        this(context, null);
    }

    public CaptureButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CaptureButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Derives all geometry from buttonSize; with buttonSize 150 px, baseRadius and outerRadius are
     * 75, innerRadius is 60, ringOffset is 25 and innerShrinkStep is 20, so a long press grows the
     * outer circle to 100 and shrinks the inner one to 40.
     */
    private void init()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baseRadius = buttonSize / 2.0F;
        outerRadius = baseRadius;
        innerRadius = outerRadius * 0.8F;

        ringOffset = outerRadius / 3;
        innerShrinkStep = innerRadius / 3;

        paint = new Paint();
        paint.setAntiAlias(true);

        progress = 0;
        longPressTask = new LongPressTask();
        state = STATE_IDLE;

        // 因为有 ringOffset，所以真实空间要比buttonSize多出两个，
        // 分别是左边、右边的空间和顶部、底部的空间
        float totalSize = buttonSize + (ringOffset * 2) + progressStrokeWidth + 2;

        // With buttonSize 150 and an 8 px stroke, totalSize is 150 + 50 + 8 + 2 = 210, so the
        // centre sits at 105.
        centerX = totalSize / 2;
        centerY = totalSize / 2;

        // The arc's box has radius baseRadius + ringOffset, matching the grown outer circle; in
        // the example it spans 5 to 205, leaving room for half the 8 px stroke on each side.
        progressRect = new RectF(
                centerX - (baseRadius + ringOffset),
                centerY - (baseRadius + ringOffset),
                centerX + (baseRadius + ringOffset),
                centerY + (baseRadius + ringOffset));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);

        // 因为有 ringOffset，所以真实空间要比buttonSize多出两个，
        // 分别是左边、右边的空间和顶部、底部的空间
        int totalSize = (int) (buttonSize + (ringOffset * 2) + progressStrokeWidth + 2);

        setMeasuredDimension(totalSize, totalSize);

        String logInfo = "CaptureButton";
        logInfo += "width:" + totalSize;
        logInfo += "height:" + totalSize;

        Logger.info(logInfo);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // 绘制外圈圈
        paint.setStyle(Paint.Style.FILL);
        // FILL is set again on each draw because the progress branch below leaves the shared paint
        // in STROKE style.
        paint.setColor(outerRingColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);

        // 绘制中心圈
        paint.setColor(innerColor);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        // 绘制进度
        if (state == STATE_RECORDING)
        {
            // The arc stays grey until progress reaches minDuration.
            if (progress < minDuration)
                // 设置画笔颜色
                paint.setColor(progressColorBelowMin);
            else
                paint.setColor(progressColor);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(progressStrokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Starts at the top and sweeps clockwise in proportion to progress; progress 7500 with
            // maxDuration 15000 sweeps 180 degrees.
            canvas.drawArc(progressRect, -90, progress * 360 / maxDuration, false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int eventCode = event.getAction();
        switch (eventCode)
        {
            case MotionEvent.ACTION_DOWN:
                // Only a single-pointer press from idle starts a gesture, so presses during a
                // click pulse or a recording are ignored.
                Logger.debug("state = " + state);
                // 如果手指不止一根，还想要进行短视频录制，那肯定是有一定问题的
                if (event.getPointerCount() <= 1 && state == STATE_IDLE)
                {
                    state = STATE_PRESS_PENDING;
                    //开启长按任务
                    postDelayed(longPressTask, PRESS_MAX_DURATION);
                }
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
            // A gesture taken away by the system ends like a release, but a press not yet long
            // is dropped instead of taken as a click.
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PRESS_PENDING)
                    state = STATE_IDLE;
                handleTouchUp();
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    private void handleTouchUp()
    {
        // Removing the task first ensures that a release before PRESS_MAX_DURATION never becomes a
        // long press.
        removeCallbacks(longPressTask);
        switch (state)
        {
            case STATE_PRESS_PENDING:
                if (captureListener != null)
                {
                    // State stays PRESS_PENDING until the pulse ends and reports the click, so new
                    // presses are ignored meanwhile; with no listener the button returns to idle
                    // at once.
                    playClickAnimation(innerRadius);
                } else
                {
                    state = STATE_IDLE;
                }
                break;
            // A release during the 100ms grow animation ends here before onRecordStart has fired.
            // The button is reset without onRecordEnd, and the animation's end check then no longer
            // sees STATE_LONG_PRESSED, so recording never starts.
            case STATE_LONG_PRESSED:
                // Without the animation a long press never reaches recording, so the release just
                // returns to idle.
                if (needLongPressAnim)
                    resetButton();
                else
                    state = STATE_IDLE;

                break;
            case STATE_RECORDING:
                finishCapture();
                break;
        }
    }

    /**
     * Public so callers can also end a recording: it clears the arc, reports onRecordEnd without
     * checking the current state, and then animates the button back.
     */
    public void finishCapture()
    {

        updateProgress(0);
        if (captureListener != null)
        {
            captureListener.onRecordEnd();
        }
        resetButton();
    }

    public void resetButton()
    {
        // Idle is set before the shrink animation starts, so that animation's end listener does
        // not start a recording, and new presses are accepted while it still runs.
        state = STATE_IDLE;
        progress = 0;
        invalidate();

        // Returns the outer circle to baseRadius and the inner one to 0.8 of it, starting from
        // whatever sizes they have now.
        playLongPressAnimation(outerRadius, baseRadius, innerRadius, 0.8F * baseRadius);

    }

    private class LongPressTask implements Runnable
    {
        @Override
        public void run()
        {
            // Setting the state before animating is what lets the animation's end listener start
            // recording.
            state = STATE_LONG_PRESSED;
            if (needLongPressAnim)
                playLongPressAnimation(outerRadius, outerRadius + ringOffset, innerRadius, innerRadius - innerShrinkStep);
            else
            {

                ToastUtil2.showToast(getContext(), "不能同时上传图片和视频");
            }
        }
    }

    private void playClickAnimation(float start)
    {
        // The inner radius dips to 80% and back within 100 ms, for example 60 to 48 to 60.
        ValueAnimator animator = ValueAnimator.ofFloat(start, 0.8F * start, start);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                innerRadius = (Float) animator.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                if (captureListener != null)
                {
                    captureListener.onClick();
                }
                state = STATE_IDLE;
            }
        });
        animator.setDuration(100);
        animator.start();
    }


    /**
     * Serves both the long-press grow and the reset shrink; the end listener tells them apart by
     * state and starts recording only if the state is still STATE_LONG_PRESSED.
     */
    private void playLongPressAnimation(float startOutRadius, float endOutRadius, float startInnerRadius, float endInnerRadius)
    {
        ValueAnimator outerAnimator = ValueAnimator.ofFloat(startOutRadius, endOutRadius);
        ValueAnimator innerAnimator = ValueAnimator.ofFloat(startInnerRadius, endInnerRadius);
        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                outerRadius = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                innerRadius = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                if (state == STATE_LONG_PRESSED)
                {
                    if (captureListener != null)
                    {
                        captureListener.onRecordStart();
                    }
                    state = STATE_RECORDING;
                }
            }
        });
        animatorSet.playTogether(outerAnimator, innerAnimator);
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    /**
     * 更新录制进度，超过最大时长时取最大时长
     */
    public void updateProgress(long progress)
    {
        // Clamping keeps the arc from sweeping past a full circle; 16000 with maxDuration 15000
        // draws 360 degrees.
        if (progress > maxDuration)
            this.progress = maxDuration;
        else
            this.progress = progress;
        invalidate();
    }

    public void setMaxDuration(int maxDuration)
    {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(int minDuration)
    {
        this.minDuration = minDuration;
    }

    public void setCaptureLisenter(CaptureListener captureLisenter)
    {
        this.captureListener = captureLisenter;
    }

    public boolean isIdle()
    {
        return state == STATE_IDLE;
    }

    /**
     * Changes the state directly, without the reset animation or any callback.
     */
    public void setIdle()
    {
        state = STATE_IDLE;
    }
}
