/*
 * Draws a circular arc control: a background arc spanning sweepAngle degrees, a progress arc
 * covering the fraction progress/max of that sweep, and a thumb drawable at the end of the
 * progress. init reads defaults and styled attributes, clamps them and builds both paints.
 * onMeasure fits a square arc box inside the view and places the thumb, and onDraw paints both
 * arcs and then the thumb. progressAngle and the thumb offsets are shared state: setProgress and
 * setSweepAngle recompute progressAngle, and they, setStartAngle and setRotationOffset all
 * recompute the thumb offsets. The arc starts at rotation - 90 + rotationOffset degrees in canvas
 * terms, so with both at 0 it starts at twelve o'clock.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.cyvaza.R;

/**
 * SeekArc.java
 *
 * An arc-shaped progress view with a thumb drawn at the current progress.
 */
public class SeekArc extends View {
    private static final String TAG = SeekArc.class.getSimpleName();
    private final int baseAngle = -90;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private int max = 225;
    private int progress = 0;
    private int progressWidth = 4;
    private int backgroundWidth = 2;
    private int rotation = 0;
    private int sweepAngle = 360;
    private int rotationOffset = 0;
    private boolean roundedCaps = false;
    /**
     * Bounds are centred on (0,0), so once onDraw translates the canvas, the drawable's middle
     * lands on the thumb point.
     */
    private Drawable thumb;
    private int centerX;
    private int centerY;
    private boolean clockwise = true;
    /**
     * Receives onProgressChanged from updateProgress; while it is null, progress changes notify
     * nobody.
     */
    private OnSeekArcChangeListener listener;
    /**
     * The X offset of the thumb from the centre of the widget
     */
    private int thumbX;
    /**
     * The Y offset of the thumb from the centre of the widget
     */
    private int thumbY;
    /**
     * A Rect object for use in calculating the widget bounds
     */
    private RectF arcBounds;
    /**
     * The Radius of the arcBounds
     */
    private int radius = 0;
    /**
     * The sweep of the progress arc in degrees
     */
    private float progressAngle = 0;
    /**
     * Sentinel value for situations of "No Progress"
     */
    private static int NO_PROGRESS = -1;

    public SeekArc(final Context context) {
        super(context);
        // arcBounds must exist before any measure pass, because onMeasure only resets its
        // coordinates.
        arcBounds = new RectF();
        init(context, null, 0);
    }

    public SeekArc(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        arcBounds = new RectF();
        // The two-argument constructor falls back to the seekArcStyle theme attribute for default
        // styling.
        init(context, attrs, R.attr.seekArcStyle);
    }


    public SeekArc(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        arcBounds = new RectF();
        init(context, attrs, defStyle);
    }

    /**
     * Sets the x,y coordinates of the thumb on the widget
     */
    private void updateThumbPosition() {
        // The +90 matches the sign flip in onDraw. With rotation, offset and progressAngle all 0
        // the angle is 90, so thumbX = 0 and thumbY = radius, and onDraw translates to (centerX,
        // centerY - radius), the top where the arc starts. At progressAngle 90 the angle is 180,
        // thumbX = -radius, and the thumb sits at the right edge, where a 90-degree arc from the
        // top ends. The sum is truncated to whole degrees.
        int thumbAngle = (int) (rotation + progressAngle
                + rotationOffset + 90);
        thumbX = (int) (radius * Math
                .cos(Math.toRadians(thumbAngle)));
        thumbY = (int) (radius * Math.sin(Math
                .toRadians(thumbAngle)));
    }

    /**
     * Updates the progress and thumb position
     */
    private void updateProgress(int progress, boolean fromUser) {

        // Only -1 returns early, with no callback and no redraw; any other negative value is
        // clamped to 0 below.
        if (progress == NO_PROGRESS) {
            return;
        }

        // The listener is called before clamping, so it can see values above max or below 0.
        if (listener != null) {
            listener.onProgressChanged(this, progress,
                    fromUser);
        }

        if (progress > max) {
            progress = max;
        }

        if (progress < 0) {
            progress = 0;
        }

        this.progress = progress;
        // Example: max 225, progress 90 and sweep 360 give 90/225*360 = 144 degrees.
        progressAngle = (float) progress / (float) max
                * sweepAngle;
        updateThumbPosition();

        invalidate();
    }

    /**
     * Initialize the control
     */
    private void init(final Context context, final AttributeSet attrs,
                      final int defStyle) {
        Log.d(TAG, "Initialising SeekArc");
        final Resources res = getResources();
        // Density is used only to scale the default progress width.
        float density = context.getResources().getDisplayMetrics().density;

        // Defaults
        int arcColor = res.getColor(R.color.progress_gray);
        int progressColor = res.getColor(R.color.progress_default);

        thumb = res.getDrawable(R.drawable.btn_rbar);
        thumb.setBounds(-thumb.getIntrinsicWidth() / 2, -thumb.getIntrinsicHeight() / 2,
                thumb.getIntrinsicWidth() / 2, thumb.getIntrinsicHeight() / 2);
        // Only the default progress width is scaled to pixels; the background default stays at 2
        // raw pixels. Attribute widths come back from getDimension already in pixels.
        progressWidth = (int) (progressWidth * density);

        if (attrs != null) {
            // Attribute initialization
            final TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.SeekArc, defStyle, 0);

            final Drawable thumb = array.getDrawable(R.styleable.SeekArc_thumb);
            if (thumb != null) {
                this.thumb = thumb;
            }

            // Bounds are set again because a styled thumb can have a different intrinsic size from
            // the default one.
            final int thumbHalfheight = this.thumb.getIntrinsicHeight() / 2;
            final int thumbHalfWidth = this.thumb.getIntrinsicWidth() / 2;
            this.thumb.setBounds(-thumbHalfWidth, -thumbHalfheight,
                    thumbHalfWidth, thumbHalfheight);

            max = array.getInteger(R.styleable.SeekArc_max, max);
            progress = array.getInteger(R.styleable.SeekArc_progress, progress);
            progressWidth = (int) array.getDimension(
                    R.styleable.SeekArc_progressWidth, progressWidth);
            backgroundWidth = (int) array.getDimension(
                    R.styleable.SeekArc_backgroundWidth, backgroundWidth);
            rotation = array.getInt(R.styleable.SeekArc_rotation, rotation);
            sweepAngle = array.getInt(R.styleable.SeekArc_sweepAngle, sweepAngle);
            rotationOffset = array.getInt(R.styleable.SeekArc_rotationOffset,
                    rotationOffset);

            roundedCaps = array.getBoolean(R.styleable.SeekArc_roundedCaps,
                    roundedCaps);

            clockwise = array.getBoolean(R.styleable.SeekArc_clockwise, clockwise);

            arcColor = array.getColor(R.styleable.SeekArc_backgroundColor, arcColor);
            progressColor = array.getColor(R.styleable.SeekArc_progressColor,
                    progressColor);
            
            // The TypedArray must not be read after recycle.
            array.recycle();
        }

        // Clamping runs after the attributes are read, so styled values are bounded too.
        progress = (progress > max) ? max : progress;
        progress = (progress < 0) ? 0 : progress;

        sweepAngle = (sweepAngle > 360) ? 360 : sweepAngle;
        sweepAngle = (sweepAngle < 0) ? 0 : sweepAngle;

        // A rotation above 360 resets to 0 instead of wrapping, so 400 becomes 0, not 40.
        rotation = (rotation > 360) ? 0 : rotation;
        rotation = (rotation < 0) ? 0 : rotation;

        // Progress from attributes bypasses updateProgress, so the angle is computed here and no
        // listener fires.
        progressAngle = (float) progress / (float) max * sweepAngle;

        // Initialize the paints
        backgroundPaint = new Paint();
        backgroundPaint.setColor(arcColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundWidth);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);

        // Both paints get round caps so the two arcs' ends look the same.
        if (roundedCaps) {
            backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }

    }

    /**
     * Sets the current progress.
     *
     * @param progress The current progress.
     */
    public void setProgress(final int progress) {
        updateProgress(progress, false);
    }

    /**
     * Sets the stroke width of the progress arc.
     *
     * @param width The stroke width.
     */
    public void setProgressWidth(final int width) {
        progressWidth = width;
        // Only the paint changes and no redraw is requested, so the new width shows at the next
        // draw.
        progressPaint.setStrokeWidth(width);
    }

    /**
     * Sets the stroke width of the background arc.
     *
     * @param width The stroke width.
     */
    public void setBackgroundWidth(final int width) {
        backgroundWidth = width;
        backgroundPaint.setStrokeWidth(width);
    }

    /**
     * Sets the rotational offset of the 'Progress'.
     *
     * @param rotationOffset the rotational offset in degrees
     */
    public void setRotationOffset(final int rotationOffset) {
        this.rotationOffset = rotationOffset;
        // Only the thumb offsets depend on the offset; progressAngle is unaffected.
        updateThumbPosition();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forwarding the view's drawable state lets a stateful thumb show its pressed or focused
        // variants.
        if (thumb != null && thumb.isStateful()) {
            int[] state = getDrawableState();
            thumb.setState(state);
        }
        invalidate();
    }

    /**
     * Sets the starting angle of the arc.
     *
     * @param rotation the start angle in degrees
     */
    public void setStartAngle(final int rotation) {
        // Unlike init, no clamping is applied here.
        this.rotation = rotation;
        updateThumbPosition();
    }

    /**
     * Sets the sweep angle of the arc.
     *
     * @param sweepAngle the sweep angle in degrees
     */
    public void setSweepAngle(final int sweepAngle) {
        this.sweepAngle = sweepAngle;
        // progressAngle scales with the sweep; for example, progress 90 of 225 with sweep 180
        // gives 72 degrees.
        progressAngle = (float) progress / (float) max * sweepAngle;
        updateThumbPosition();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // The mirror about the arc centre comes before all drawing, so the arcs and the thumb flip
        // together and progress grows counterclockwise.
        if (!clockwise) {
            canvas.scale(-1, 1, arcBounds.centerX(), arcBounds.centerY());
        }

        // Draw the background first
        final int backgroundAngle = rotation - 90 + rotationOffset;
        canvas.drawArc(arcBounds, backgroundAngle, sweepAngle, false, backgroundPaint);

        // The progress arc shares the background's start angle and is drawn over it.
        canvas.drawArc(arcBounds, backgroundAngle, progressAngle, false, progressPaint);

        // Draw the thumb nail
        canvas.translate(centerX - thumbX, centerY - thumbY);
        // The translate above subtracts the offsets from the view centre, the same sign convention
        // as updateThumbPosition.
        thumb.draw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        final int height = getDefaultSize(
                getSuggestedMinimumHeight(),
                heightMeasureSpec);
        final int width = getDefaultSize(
                getSuggestedMinimumWidth(),
                widthMeasureSpec);
        final int min = Math.min(width, height);
        float top = 0;
        float left = 0;
        // Only the left padding is subtracted, and from the smaller side. Example: width 300,
        // height 200 and paddingLeft 20 give min 200, diameter 180, radius 90, top 10, left 60,
        // and arcBounds (60, 10, 240, 190).
        final int arcDiameter = min - getPaddingLeft();

        centerX = (int) (width * 0.5f);
        centerY = (int) (height * 0.5f);
        radius = arcDiameter / 2;

        top = height / 2 - (arcDiameter / 2);
        left = width / 2 - (arcDiameter / 2);
        arcBounds.set(left, top, left + arcDiameter, top + arcDiameter);

        // Same angle formula as updateThumbPosition, rerun because radius has just changed.
        final int thumbAngle = (int) progressAngle + rotation + rotationOffset + 90;
        thumbX = (int) (radius * Math.cos(Math.toRadians(thumbAngle)));
        thumbY = (int) (radius * Math.sin(Math.toRadians(thumbAngle)));

        // Records the measured size with View's default rules, from the same getDefaultSize values
        // used above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
