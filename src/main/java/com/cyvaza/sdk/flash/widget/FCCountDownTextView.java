/*
 * A TextView that draws a filled circle, a ring arc starting from the top, and the whole-number
 * part of progress centred on top of its own text. Colours, sizes and countdownTime (default 60)
 * come from FCCountDownView attributes read in the constructor. startCountDown makes the view
 * unclickable and starts a CountDownTicker with this view and countdownTime × 1000 ms. onDraw
 * reads the package-visible progress and sweepAngle fields, so whatever changes them controls what
 * appears. Every touch event is consumed.
 */
package com.cyvaza.sdk.flash.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvaza.sdk.flash.R;

/**
 * 倒计时控件
 */
public class FCCountDownTextView extends AppCompatTextView {
    private RectF arcBounds;
    private int ringColor; //画笔颜色
    /**
     * Used both as the circle's radius and as the outer edge of the ring.
     */
    private float ringRadius; //圆弧半径
    private float ringWidth;//圆弧的宽度
    private int progressTextSize; //进度文字大小
    private Paint ringPaint;
    private TextPaint textPaint;
    private int circleColor;
    private Paint circlePaint;
    private int progressTextColor; //进度文字颜色

    /**
     * Drawn truncated to an int, so 12.7 shows as "12".
     */
    float progress;

    /**
     * In seconds: startCountDown multiplies it by 1000, so 60 becomes 60000 ms.
     */
    int countdownTime;
    /**
     * Degrees of ring drawn; 360 is a full ring.
     */
    int sweepAngle = 360;

    CountDownListener listener;

    /**
     * Callback supplied by the owner through setCountDownListener.
     */
    public interface CountDownListener {
        void onCountDownFinish();
    }

    public FCCountDownTextView(Context context) {
        this(context, null);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画圆
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // Centre comes from integer division, so a width of 101 px gives x = 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, circlePaint);


        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);//圆环宽度
        // The rectangle is inset by half the stroke width so the stroke's outer edge sits on
        // ringRadius: with radius 50 and width 12 the rectangle's half-size is 44 and the stroke
        // covers 38 to 50.
        RectF bounds = new RectF(getWidth() / 2 - ringRadius + (ringWidth / 2), getHeight() / 2 - ringRadius + (ringWidth / 2), getWidth() / 2
                + ringRadius - (ringWidth / 2), getHeight() / 2 + ringRadius - (ringWidth / 2));
        // A start angle of -90 begins the arc at 12 o'clock and sweeps clockwise.
        canvas.drawArc(bounds, -90, sweepAngle, false, ringPaint);

        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setTextAlign(Paint.Align.CENTER);
        String progressText = (int) progress + "";
        textPaint.setTextSize(progressTextSize);
        textPaint.setColor(progressTextColor);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres text vertically: with bounds 6–94 and metrics top −30, bottom 8, the baseline is
        // (100 − 8 + 30) / 2 = 61, so the text spans 31–69 around centre 50.
        int baseLineY = (int) ((bounds.bottom + bounds.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        canvas.drawText(progressText, bounds.centerX(), baseLineY, textPaint);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setCountdownTime(int countdownTime) {
        // Only read when startCountDown or createAnimator runs, so it does not change a countdown
        // that is already running.
        this.countdownTime = countdownTime;
    }

    public FCCountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FCCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获得自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FCCountDownView);
        // Ring colour falls back to colorAccent and the circle to white when the attributes are
        // absent.
        ringColor = typedArray.getColor(R.styleable.FCCountDownView_fc_ringColor, context.getResources().getColor(R.color.colorAccent));
        circleColor = typedArray.getColor(R.styleable.FCCountDownView_fc_circleColor, context.getResources().getColor(R.color.color_white));


        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 12dp in pixels, used as the default ring width.
        int defaultValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);

        ringWidth = typedArray.getDimensionPixelSize(R.styleable.FCCountDownView_fc_ringWidth, defaultValue);
        // Radius defaults to 5dp when fc_ringRadius is not set.
        ringRadius = typedArray.getDimensionPixelSize(R.styleable.FCCountDownView_fc_ringRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
        progressTextSize = typedArray.getDimensionPixelSize(R.styleable.FCCountDownView_fc_progressTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
        progressTextColor = typedArray.getColor(R.styleable.FCCountDownView_fc_progressTextColor, context.getResources().getColor(R.color.colorAccent));

        countdownTime = typedArray.getInteger(R.styleable.FCCountDownView_fc_countdownTime, 60);

        // Recycled only after every attribute has been read.
        typedArray.recycle();

        //圆弧画笔
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);

        //创建textPaint对象
        Resources res = this.getResources();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        //给textPaint设置default densityvalue 其实就是mContext.getResources().getDisplayMetrics().density

        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // Gives the text paint the screen density.
        textPaint.density = displayMetrics.density;

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿

        circlePaint.setAntiAlias(true);
    }


    //创建从0到100的线性动画，重复次数为倒计时时长
    private ValueAnimator createAnimator(long duration) {
        // A repeat count of n plays the animation n + 1 times, so countdownTime 60 gives 61 runs
        // from 0 to 100.
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 100f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(countdownTime);
        return mAnimator;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        //不能在倒计时过程中点击
        setClickable(false);
        // Converts seconds to milliseconds with int arithmetic before handing them to the ticker.
        CountDownTicker countDownTicker = new CountDownTicker(this, (countdownTime) * 1000, 10);
        countDownTicker.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed after the base handler runs, so touches never reach parent
        // views.
        super.onTouchEvent(event);
        return true;
    }
}
