/*
 * A custom View that draws a round capture button: a grey outer disc, a white inner disc and,
 * while recording, a progress arc around them. A touch down in idle state moves to pressed. If
 * long-press animation is enabled, a task posted 500 ms later moves to long-pressed and grows the
 * outer disc while shrinking the inner one. When that animation ends with the state still
 * long-pressed, onCaptureStart fires and the state becomes recording. Releasing resolves whichever
 * state is current, and the single state field is shared by the touch handler, the delayed task
 * and the animator callbacks.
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

import syvelio.mage.d.Logger;
import syvelio.mage.j.DensityUtil;

/**
 * 视频拍摄按钮
 */
public class JYCaptureButton extends View {

    // 按钮状态：静止
    public static final int STATE_IDLE = 1;

    // 按钮状态：刚刚被按下，尚未拍摄
    public static final int STATE_PRESSED = 2;

    // 按钮状态：已经按下一段时间，准备拍摄
    public static final int STATE_LONG_PRESSED = 3;

    // 按钮状态：拍摄中
    public static final int STATE_RECORDING = 4;

    /**
     * 外环的间距
     */
    private int padding;

    // 长按时内环收缩的距离
    private int shrinkOffset;

    /**
     * 按钮状态，包括：
     * <ul>
     * <li>STATE_IDLE：静止</li>
     * <li>STATE_PRESSED：刚刚被按下，尚未拍摄</li>
     * <li>STATE_LONG_PRESSED：已经按下一段时间，准备拍摄</li>
     * <li>STATE_RECORDING：拍摄中</li>
     * <ul/>
     */
    private int state;

    /**
     * Paint
     */
    private Paint paint;

    /**
     * 最外环的半径
     */
    private float maxRadius;

    /**
     * 外环的半径
     */
    private float outerRadius;

    /**
     * 内环的半径
     */
    private float innerRadius;

    /**
     * 环的宽度
     */
    private float strokeWidth;

    // 进度条对应的颜色
    private int progressColor = 0xee16ae16;

    // 外环显示区域的颜色
    private int ringColor = 0xeedcdcdc;

    // 内环显示区域的颜色
    private int innerColor = 0xffffffff;

    /**
     * View中心点坐标
     */
    private float centerX;
    private float centerY;

    /**
     * 扇形区域
     */
    private RectF arcBounds;

    /**
     * 当前拍摄进度
     */
    private float progress;

    /**
     * 短时间长按倒计时任务
     */
    private LongPressTask longPressTask;

    /**
     * 尺寸
     */
    private int buttonSize = DensityUtil.dp2px(getContext(), 80.0f);

    /**
     * 按键回调
     */
    private CaptureListener captureListener;

    /**
     * Same units as progress; the arc sweep is progress*360/maxDuration, so for example 5000 out
     * of 10000 draws a half circle.
     */
    private int maxDuration;

    /**
     * While progress is below this value the recording arc is drawn red instead of progressColor.
     */
    private int minDuration;

    // 长按按钮时是否需要动画
    private boolean needLongPressAnim = true;

    /**
     * Every constructor ends here; init derives all sizes from the fixed 80dp buttonSize, not from
     * attributes.
     */
    public JYCaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * When false, ACTION_DOWN posts no long-press task, so the button stays in pressed state until
     * release, which then takes the short-press path.
     */
    public void setNeedLongPressAnim(boolean needLongPressAnim) {
        this.needLongPressAnim = needLongPressAnim;
    }

    public JYCaptureButton(Context context) {
        this(context, null);
    }

    public JYCaptureButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Worked example with buttonSize 240 px: maxRadius 120, innerRadius 90, strokeWidth 16 and
     * padding 48 (integer division), shrinkOffset 30, view side 336, centre 168.
     */
    private void init() {
        // Button Paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // OuterRadius
        maxRadius = buttonSize / 2.0f;
        // outerRadius is the animated value; maxRadius is only set here and serves as the fixed
        // target that resetButton returns to.
        outerRadius = maxRadius;

        // Inner Radius
        innerRadius = maxRadius * 0.75f;

        // Stroke Width
        strokeWidth = buttonSize / 15;

        // padding
        padding = buttonSize / 5;

        // shrink offset
        shrinkOffset = buttonSize / 8;

        paint = new Paint();

        paint.setAntiAlias(true);

        // 初始化进度
        progress = 0;

        // LongPress Task
        longPressTask = new LongPressTask();

        // state
        state = STATE_IDLE;

        // 计算View的中心点坐标
        centerX = (buttonSize + padding * 2) / 2;
        // The sum is halved in int arithmetic before widening, so an odd side length loses half a
        // pixel.
        centerY = (buttonSize + padding * 2) / 2;

        // The square is inset by half the stroke so the arc stays inside the view, e.g. half-side
        // 120+48-8 = 160, giving bounds 8 to 328 in a 336 px view.
        arcBounds = new RectF(
                centerX - (maxRadius + padding - strokeWidth / 2),
                centerY - (maxRadius + padding - strokeWidth / 2),
                centerX + (maxRadius + padding - strokeWidth / 2),
                centerY + (maxRadius + padding - strokeWidth / 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Parent measure specs are overridden; the size is always buttonSize plus padding on both
        // sides, leaving room for the outer disc to grow by padding.
        setMeasuredDimension(buttonSize + padding * 2, buttonSize + padding * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // FILL is restored on every draw because the arc branch leaves the paint in STROKE mode.
        paint.setStyle(Paint.Style.FILL);

        // 绘制外环背景
        paint.setColor(ringColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);

        // 绘制内环
        paint.setColor(innerColor);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        if (state == STATE_RECORDING) {
            // 未达到最短拍摄时长时进度条显示为红色
            if (progress < minDuration) {
                paint.setColor(Color.RED);

            } else {
                paint.setColor(progressColor);

            }

            // 画弧形
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Starts at -90 degrees (top) and sweeps clockwise, e.g. progress 3000 with
            // maxDuration 10000 gives 108 degrees.
            canvas.drawArc(arcBounds, -90, (progress * 360) / maxDuration, false, paint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so secondary-pointer events do not match the
        // cases below and fall to default.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("state = " + state);

                // 多指触摸时不处理
                if (event.getPointerCount() > 1) {
                    break;
                }

                // 如果按钮处于静止状态
                if (state == STATE_IDLE) {
                    // 将状态设置为“刚刚按下”
                    state = STATE_PRESSED;


                    // 启动长按检测任务
                    if (needLongPressAnim) {
                        // If the finger lifts within 500 ms, onTouchUp removes this task while the
                        // state is still pressed.
                        postDelayed(longPressTask, 500);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp();
                break;
            default:
                break;
        }

        // Consuming every event keeps the gesture routed here, so ACTION_UP and ACTION_CANCEL are
        // delivered.
        return true;
    }

    /**
     * 终结本次触摸事件
     */
    private void onTouchUp() {
        // 去掉长按检测任务
        removeCallbacks(longPressTask);

        // 如果按钮刚刚被按下
        switch (state) {
            // The pending task is removed first so an early release cannot later flip the state to
            // long-pressed. A short press plays the inner pulse only when a listener exists;
            // otherwise it goes straight back to idle.
            case STATE_PRESSED:
                if (captureListener != null) {
                    // State stays pressed during the 100 ms pulse, e.g. 90 to 67.5 to 90, and
                    // becomes idle only when the pulse ends.
                    animateInnerRadius(innerRadius);
                } else {
                    state = STATE_IDLE;
                }
                break;
            case STATE_LONG_PRESSED:
                // Releasing during the 100 ms grow animation sets idle here, so that animation's
                // end listener skips onCaptureStart.
                resetButton();
                break;
            case STATE_RECORDING:
                stopRecording();
                break;
            default:
                break;
        }
    }


    /**
     * 停止拍摄并恢复按钮状态
     */
    public void stopRecording() {
        // 停止进度条
        setProgress(0);

        // 最终回调通知
        if (captureListener != null) {
            // Progress is already cleared; resetButton then sets idle and animates the radii back.
            captureListener.onCaptureEnd();
        }

        // 恢复按钮
        resetButton();
    }


    /**
     * 恢复按钮状态
     */
    public void resetButton() {
        // 状态恢复为静止
        state = STATE_IDLE;

        // 重置进度
        progress = 0;

        // 刷新
        invalidate();

        // 做收缩动画
        animateButtonSize(outerRadius, maxRadius, innerRadius, 0.75f * maxRadius);
    }

    /**
     * 内环收缩动画，表示拍摄取消
     */
    private void animateInnerRadius(float circleInnerRadius) {
        // 内环的变化的三个步骤
        final ValueAnimator innerAnimator = ValueAnimator.ofFloat(
                circleInnerRadius, circleInnerRadius * 0.75f, circleInnerRadius);


        // 变化监听
        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Writes the shared field that onDraw reads, and invalidate schedules a redraw for
                // each frame.
                innerRadius = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        // 注册动画的监听
        innerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // 在这里，通知本次拍摄取消
                if (captureListener != null) {
                    // Cancellation is reported only after the pulse completes.
                    captureListener.onCaptureCancelled();
                }

                // 标记状态为静止
                state = STATE_IDLE;
            }
        });

        // 启动动画
        innerAnimator.setDuration(100);
        innerAnimator.start();
    }

    /**
     * 外环增大收缩动画
     */
    private void animateButtonSize(float circleOuterRadius, float circleOuterRadius2, float circleInnerRadius, float circleInnerRadius2) {

        // 使用动画分别对内环外环的尺寸做变化
        final ValueAnimator outerAnimator = ValueAnimator.ofFloat(circleOuterRadius, circleOuterRadius2);
        // Used in both directions. A long press moves from the current radii toward outer+padding
        // and inner-shrinkOffset (120 to 168 and 90 to 60 at 240 px); a reset moves back to
        // maxRadius and 0.75*maxRadius.
        final ValueAnimator innerAnimator = ValueAnimator.ofFloat(circleInnerRadius, circleInnerRadius2);

        // 变化监听
        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                outerRadius = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        // 变化监听
        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerRadius = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        // 动画集合
        AnimatorSet animatorSet = new AnimatorSet();

        // 动画结束监听
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);

                // 如果此时状态为“已经按下一段时间，准备拍摄”
                if (state == STATE_LONG_PRESSED) {
                    // 启动拍摄回调，通知上层开始拍摄
                    if (captureListener != null) {
                        // Only the grow animation reaches this point with long-pressed state; the
                        // reset animation ends in idle, and nothing happens.
                        captureListener.onCaptureStart();
                    }

                    // 将状态修改为拍摄中
                    state = STATE_RECORDING;
                }
            }
        });

        // 两动画并进
        animatorSet.playTogether(outerAnimator, innerAnimator);

        // 启动
        animatorSet.setDuration(100);
        // The set's duration is applied to both child animators.
        animatorSet.start();
    }

    /**
     * 设置拍摄进度，不超过最长时长
     */
    public void setProgress(long progress) {
        // Values above maxDuration are pinned so the sweep never exceeds a full circle; there is
        // no lower bound.
        if (progress > maxDuration) {
            this.progress = maxDuration;
        } else {
            this.progress = progress;
        }

        // 刷新进度条
        invalidate();
    }

    public void setMaxDuration(int duration) {
        maxDuration = duration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    // 设置监听器
    public void setCaptureLisenter(CaptureListener captureListener) {
        // With no listener, a short press returns to idle without the pulse animation.
        this.captureListener = captureListener;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * Unlike resetButton, this changes only the state: progress and radii are left as they are and
     * no redraw is requested.
     */
    public void markIdle() {
        state = STATE_IDLE;
    }

    /**
     * 拍摄点击事件回调接口
     */
    public interface CaptureListener {

        /**
         * Called when the grow animation ends with the state still long-pressed, just before the
         * state becomes recording.
         */
        void onCaptureStart();

        /**
         * Called after the short-press inner pulse finishes.
         */
        void onCaptureCancelled();

        /**
         * Called from stopRecording, both on release during recording and when outside code calls
         * it.
         */
        void onCaptureEnd();

    }


    /**
     * 长按检测任务，触发拍摄前的外环扩大动画
     */
    private class LongPressTask implements Runnable {
        /**
         * Runs on the view's message queue after 500 ms. State is set before the animation starts
         * so the animation's end listener sees long-pressed.
         */
        @Override
        public void run() {
            // 设置状态为 已经按下一段时间，准备拍摄
            state = STATE_LONG_PRESSED;

            // 执行外环扩大回弹动画，触发长按事件
            animateButtonSize(outerRadius, outerRadius + padding, innerRadius, innerRadius - shrinkOffset);
        }
    }

}
