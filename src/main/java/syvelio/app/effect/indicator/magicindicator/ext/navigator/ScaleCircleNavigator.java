package syvelio.app.effect.indicator.magicindicator.ext.navigator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;

/**
 * A row of dots, one per page: the current page's dot is large and in the selected color, the
 * others small; with follow-touch the dots grow and shrink as the pager is dragged. A tap on a dot
 * reports its index.
 */
public class ScaleCircleNavigator extends View implements MagicIndicator.Navigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final int minRadius;
    private final int maxRadius;
    private final int circleSpacing;
    private int normalCircleColor = 0xFF888888;
    private int selectedCircleColor = 0xFFFFFFFF;
    private int circleCount;
    private int currentIndex;
    private int scrollState;
    private boolean followTouch = true;
    private float[] scales = new float[0];
    private OnCircleClickListener circleClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public ScaleCircleNavigator(Context context) {
        super(context);
        minRadius = UIUtil.dip2px(context, 3);
        maxRadius = UIUtil.dip2px(context, 5);
        circleSpacing = UIUtil.dip2px(context, 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing + getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float circleX(int index) {
        float rowWidth = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        float start = (getWidth() - rowWidth) / 2f;
        return start + maxRadius + index * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float scale = scales[i];
            paint.setColor((Integer) argbEvaluator.evaluate(scale, normalCircleColor, selectedCircleColor));
            canvas.drawCircle(circleX(i), y, minRadius + (maxRadius - minRadius) * scale, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < circleCount; i++) {
                if (Math.abs(circleX(i) - event.getX()) < Math.abs(circleX(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            circleClickListener.onClick(nearest);
        }
        return true;
    }

    private void select(int index) {
        currentIndex = index;
        for (int i = 0; i < circleCount; i++) {
            scales[i] = i == index ? 1f : 0f;
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!followTouch || circleCount == 0 || position < 0 || position >= circleCount) {
            return;
        }
        for (int i = 0; i < circleCount; i++) {
            scales[i] = 0f;
        }
        scales[position] = 1f - positionOffset;
        if (position + 1 < circleCount) {
            scales[position + 1] = positionOffset;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < circleCount) {
            currentIndex = position;
            if (!followTouch || scrollState == 0) {
                select(position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == 0 && circleCount > 0) {
            select(currentIndex);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        select(Math.min(currentIndex, Math.max(0, circleCount - 1)));
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        scales = new float[count];
        select(Math.min(currentIndex, Math.max(0, count - 1)));
        requestLayout();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }
}
