package syvelio.im.chatkit.views.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * A red count (or dot) drawn over a corner of its target view, in the target's overlay.
 */
public class CIM_BadgeView extends View
{
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final BadgeDrawable drawable = new BadgeDrawable();

    private View target;

    private int badgeNumber;

    private boolean exactMode = true;

    private int badgeGravity = Gravity.END | Gravity.TOP;

    private float offsetX;

    private float offsetY;

    private boolean hidden;

    public CIM_BadgeView(Context context)
    {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private float dp(float value)
    {
        return value * getResources().getDisplayMetrics().density;
    }

    public CIM_BadgeView bindTarget(View target)
    {
        if (this.target != null)
            this.target.getOverlay().remove(drawable);
        this.target = target;
        target.getOverlay().add(drawable);
        update();
        return this;
    }

    /**
     * Out of exact mode, counts over 99 show as "99+".
     */
    public CIM_BadgeView setExactMode(boolean exactMode)
    {
        this.exactMode = exactMode;
        update();
        return this;
    }

    public CIM_BadgeView setBadgeGravity(int gravity)
    {
        this.badgeGravity = gravity;
        update();
        return this;
    }

    public CIM_BadgeView setGravityOffset(float x, float y, boolean isDpValue)
    {
        this.offsetX = isDpValue ? dp(x) : x;
        this.offsetY = isDpValue ? dp(y) : y;
        update();
        return this;
    }

    public CIM_BadgeView setBadgeBackgroundColor(int color)
    {
        backgroundPaint.setColor(color);
        update();
        return this;
    }

    public CIM_BadgeView setBadgeTextColor(int color)
    {
        textPaint.setColor(color);
        update();
        return this;
    }

    /**
     * A positive number shows the count, 0 a plain dot, a negative number nothing.
     */
    public CIM_BadgeView setBadgeNumber(int number)
    {
        this.badgeNumber = number;
        this.hidden = false;
        update();
        return this;
    }

    public int getBadgeNumber()
    {
        return badgeNumber;
    }

    public String getBadgeText()
    {
        if (badgeNumber <= 0)
            return "";
        return !exactMode && badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    public boolean isShown()
    {
        return target != null && !hidden && badgeNumber >= 0;
    }

    public void hide(boolean animate)
    {
        hidden = true;
        update();
    }

    private void update()
    {
        if (target != null)
            drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        drawable.invalidateSelf();
        if (target != null)
            target.invalidate();
    }

    private class BadgeDrawable extends Drawable
    {
        @Override
        public void draw(Canvas canvas)
        {
            if (!isShown())
                return;
            String text = getBadgeText();
            float radius = text.isEmpty() ? dp(4) : dp(8);
            float width = Math.max(radius * 2, textPaint.measureText(text) + dp(8));
            Rect area = new Rect(0, 0, target.getWidth(), target.getHeight());
            Rect badge = new Rect();
            Gravity.apply(badgeGravity, (int) width, (int) (radius * 2), area, (int) offsetX, (int) offsetY, badge);
            canvas.drawRoundRect(new RectF(badge), radius, radius, backgroundPaint);
            if (!text.isEmpty())
                canvas.drawText(text, badge.exactCenterX(),
                        badge.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha)
        {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter)
        {
        }

        @Override
        public int getOpacity()
        {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
