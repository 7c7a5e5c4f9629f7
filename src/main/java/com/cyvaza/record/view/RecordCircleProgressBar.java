/*
 * Draws a circular recording-progress ring: a full background circle, with an arc over it in the
 * progress colour that starts at 12 o'clock and sweeps clockwise in proportion to progress / max.
 * Callers push values through setProgress, which clamps the value and schedules a redraw. onDraw
 * then recomputes the geometry from the current view size on every pass and hands off to
 * drawProgress.
 */
package com.cyvaza.record.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RecordCircleProgressBar extends View {
    //描边的宽度
    private int strokeWidth = 15;
    /**
     * Colours are ARGB ints with full alpha: light grey for the ring background and green for the
     * progress arc.
     */
    private int progressBgColor = 0xFFDDDDDD;
    private int progressColor = 0xFF43B845;

    //视频的最大录制时长
    private long max = 10 * 1000;

    //当前录制的时长
    private long progress = 0;

    //圆半径
    private int radius = 30;

    /**
     * Centre and radius are recomputed at the start of every onDraw, so their initial values never
     * reach the canvas.
     */
    private int centerX;
    private int centerY;

    /**
     * A single anti-aliased Paint is reused for both strokes, so drawProgress resets its colour
     * before each draw.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);



    public RecordCircleProgressBar(Context context) {
        this(context, null);
    }

    public RecordCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius comes from the width alone, inset by half the stroke so the stroke stays
        // inside the view horizontally; e.g. width 100 and stroke 15 give centre 50 and radius 50
        // - 7 = 43.
        radius = centerX - strokeWidth / 2; //圆半径

        drawProgress(canvas, paint);
    }

    /**
     * 绘制出进度
     */
    private void drawProgress(Canvas canvas, Paint paint) {
        //绘制圆环背景
        paint.setColor(progressBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        canvas.drawCircle(centerX, centerY, radius, paint);

        //绘制出进度
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        //绘制圆环上弧度数，（progress * 360 / max）就是弧度数了
        RectF oval = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        // Start angle -90 puts the arc's origin at the top. The sweep uses long arithmetic, so max
        // must be nonzero: progress 5000 of max 10000 gives 360 * 5000 / 10000 = 180 degrees, a
        // half ring.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
    }


    public void setProgress(long progress) {
        // Only values above max are clamped, so the sweep never exceeds a full 360 degrees.
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;

        // postInvalidate schedules the redraw and can be called from a non-UI thread.
        postInvalidate();

    }

    public void setMax(int max) {
        // No redraw is requested here, and none in the style setters below, so new values show on
        // the next invalidation.
        this.max = max;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getProgressBarBgColor() {
        return progressBgColor;
    }

    public void setProgressBarBgColor(int progressBarBgColor) {
        this.progressBgColor = progressBarBgColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public long getMax() {
        return max;
    }

    public long getProgress() {
        return progress;
    }
}
