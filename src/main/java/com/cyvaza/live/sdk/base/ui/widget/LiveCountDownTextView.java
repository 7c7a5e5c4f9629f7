/*
 * Text view that draws a countdown dial. `onDraw` paints a filled disc, then an arc that starts at
 * the top and sweeps `sweepAngle` degrees, then the integer part of `countDownValue` centred
 * inside the ring. Colours, ring width, radius, text size and the countdown length in seconds come
 * from XML attributes, with defaults. `startCountDown` disables clicking and starts a
 * `CountDownTicker` with this view. The fields `countDownValue`, `sweepAngle`, `countdownTime` and
 * `countDownListener` are package-private, so code in the same package can change them. Every
 * touch event is consumed.
 */
package com.cyvaza.live.sdk.base.ui.widget;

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

import com.cyvaza.live.sdk.base.ui.R;
import com.nineoldandroids.animation.ValueAnimator;

public class LiveCountDownTextView extends AppCompatTextView {

    /**
     * 圆环颜色
     */
    private int ringColor;
    /**
     * 圆环进度的宽度
     */
    private float ringWidth;
    /**
     * 圆环半径
     */
    private float ringRadius;
    /**
     * 圆环进度的画笔
     */
    private Paint ringPaint;
    /**
     * Fill colour of the disc drawn behind the ring; white unless set in XML.
     */
    private int circleColor;
    private Paint circlePaint;
    /**
     * Drawn truncated to an int, so 4.7 shows as "4". It stays 0 until something in the package
     * sets it.
     */
    float countDownValue;
    private TextPaint textPaint;
    private int progressTextColor;
    private int progressTextSize;
    /**
     * Arc length in degrees, measured clockwise from the top. 360 draws a full ring and 90 draws a
     * quarter.
     */
    int sweepAngle = 360;
    private RectF arcRect;
    /**
     * Length in seconds. `startCountDown` multiplies it by 1000, so the default of 60 becomes
     * 60000.
     */
    int countdownTime;
    CountDownListener countDownListener;

    public LiveCountDownTextView(Context context) {
        this(context, null);
    }

    public LiveCountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute defaults are: ring and text colour from `live_ui_base_color_D81B60`, white
        // disc, 12dp ring width, 5dp radius, 12sp text and 60 seconds.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        ringColor = typedArray.getColor(R.styleable.CountDownView_live_ui_ringColor, context.getResources().getColor(R.color.live_ui_base_color_D81B60));
        circleColor = typedArray.getColor(R.styleable.CountDownView_live_ui_circleColor, context.getResources().getColor(R.color.live_ui_base_color_ffffff));
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Pixel values are whole numbers. The 12dp default becomes 36 px at density 3.
        ringWidth = typedArray.getDimensionPixelSize(R.styleable.CountDownView_live_ui_ringWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics));
        ringRadius = typedArray.getDimensionPixelSize(R.styleable.CountDownView_live_ui_ringRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics));
        progressTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_live_ui_progressTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics));
        progressTextColor = typedArray.getColor(R.styleable.CountDownView_live_ui_progressTextColor, context.getResources().getColor(R.color.live_ui_base_color_D81B60));
        countdownTime = typedArray.getInteger(R.styleable.CountDownView_live_ui_countdownTime, 60);
        typedArray.recycle();
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        Resources r = getResources();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Setting the density lets the text paint scale text measurements for the screen.
        textPaint.density = r.getDisplayMetrics().density;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
    }

    private ValueAnimator createAnimator(long time) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(time);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(countdownTime);
        return valueAnimator;
    }

    public void startCountDown() {
        // Clicking is turned off before the ticker starts.
        setClickable(false);
        // The ticker gets this view, the total in milliseconds and the value 10. It is not stored
        // in a field.
        new CountDownTicker(this, countdownTime * 1000, 10).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event without calling super. The view takes all touches, and its
        // own TextView touch handling never runs.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画外圈
         */
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // The disc has the same radius as the ring's outer edge. Its centre uses integer halves of
        // the width and height.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, circlePaint);

        /**
         * 画圆圈
         */
        //设置画笔颜色
        ringPaint.setColor(ringColor);
        //设置圆环的宽度
        ringPaint.setStrokeWidth(ringWidth);
        //设置空心
        ringPaint.setStyle(Paint.Style.STROKE);
        // The bounds are inset by half the stroke width because a stroke is centred on its path.
        // This keeps the ring's outer edge at `ringRadius`; for example, a 50 px radius and a 12
        // px stroke put the path at 44 px.
        RectF ringRect = new RectF(getWidth() / 2 - ringRadius + ringWidth / 2, getHeight() / 2 - ringRadius + ringWidth / 2,
                getWidth() / 2 + ringRadius - ringWidth / 2, getHeight() / 2 + ringRadius - ringWidth / 2);
        // -90 degrees is twelve o'clock, and a positive sweep runs clockwise. `false` draws an
        // open arc with no lines to the centre.
        canvas.drawArc(ringRect, -90, sweepAngle, false, ringPaint);

        /**
         * 画倒计时文字
         */
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String progressText = (int) countDownValue + "";
        //设置画笔文字大小
        textPaint.setTextSize(progressTextSize);
        //设置画笔颜色
        textPaint.setColor(progressTextColor);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Puts the midpoint of the font's top and bottom at the ring's centre. With a ring from 0
        // to 100 and font top -14 and bottom 4, the baseline is (100 + 0 - 4 + 14) / 2 = 55.
        int baseLine = (int) ((ringRect.bottom + ringRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        canvas.drawText(progressText, ringRect.centerX(), baseLine, textPaint);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }

    public void setCountdownTime(int countdownTime) {
        // These setters do not redraw the view. A new colour shows on the next draw, and a new
        // time applies to the next `startCountDown`.
        this.countdownTime = countdownTime;
    }

    public void setProgessTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }
}
