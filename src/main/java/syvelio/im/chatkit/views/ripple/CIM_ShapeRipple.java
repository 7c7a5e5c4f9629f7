package syvelio.im.chatkit.views.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow out of the centre and fade while recording runs.
 */
public class CIM_ShapeRipple extends View
{
    private static final int RING_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;

    private float progress;

    public CIM_ShapeRipple(Context context)
    {
        this(context, null);
    }

    public CIM_ShapeRipple(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setRippleColor(int color)
    {
        paint.setColor(color);
        invalidate();
    }

    public boolean isRippling()
    {
        return animator != null;
    }

    public void startRipple()
    {
        if (animator != null)
            return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple()
    {
        if (animator != null)
        {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (animator == null)
            return;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int color = paint.getColor();
        for (int i = 0; i < RING_COUNT; i++)
        {
            float phase = (progress + (float) i / RING_COUNT) % 1f;
            paint.setAlpha((int) (Color.alpha(color) * (1f - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        paint.setColor(color);
    }
}
