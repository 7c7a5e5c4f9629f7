package syvelio.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round play button whose border fills clockwise from the top with the playing progress
 * (a value from 0 to 100). A new value is eased in when the progress animation is on.
 */
public class MusicProgressButton extends View {
    private static final long ANIMATION_MILLIS = 300;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float value;
    private boolean progressAnimation = true;
    private ValueAnimator animator;

    public MusicProgressButton(Context context) {
        this(context, null);
    }

    public MusicProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(stroke);
        borderPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.RED);
        setClickable(true);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Whether a new value is eased in rather than drawn at once. */
    public void setProgressAnimationState(boolean animate) {
        this.progressAnimation = animate;
    }

    /** The progress, from 0 to 100 (kept within those bounds). */
    public void setValue(float value) {
        float target = Math.max(0, Math.min(100, value));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!progressAnimation) {
            this.value = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.value, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MusicProgressButton.this.value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = borderPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        arc.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawOval(arc, borderPaint);
        canvas.drawArc(arc, -90, 360 * value / 100f, false, progressPaint);
    }
}
