// Stand-in for the badge view library q.rorbin.badgeview (no registry serves it): a small working
// badge, a round mark with the number (or a text set in its place) drawn over the bound view, through
// the view's overlay, at the given gravity and offset; 0 hides it, a negative number shows a dot,
// above 99 shows "99+" unless in exact mode. The code calls it under its real names (bindTarget,
// setBadgeNumber, setBadgeText, setBadgeGravity, setBadgeBackgroundColor, ...).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View {

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mark = new Mark();
    private View target;
    private int number;
    private String label;
    private boolean exact;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        background.setColor(0xFFE84E40);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(px(11, true));
    }

    public QBadgeView bindTarget(View view) {
        if (target != null) {
            target.getOverlay().remove(mark);
        }
        target = view;
        if (view != null) {
            view.getOverlay().add(mark);
        }
        update();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        label = null;
        update();
        return this;
    }

    /** Shows the text in place of a number; null or "" goes back to the number. */
    public QBadgeView setBadgeText(String text) {
        label = text == null || text.isEmpty() ? null : text;
        update();
        return this;
    }

    public QBadgeView setExactMode(boolean exact) {
        this.exact = exact;
        update();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        update();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isDp) {
        text.setTextSize(px(size, isDp));
        update();
        return this;
    }

    public QBadgeView setGravityOffset(float x, float y, boolean isDp) {
        offsetX = px(x, isDp);
        offsetY = px(y, isDp);
        update();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        update();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        text.setColor(color);
        update();
        return this;
    }

    public QBadgeView setShowShadow(boolean show) {
        return this;
    }

    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    private float px(float value, boolean isDp) {
        return isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) : value;
    }

    private void update() {
        if (target != null) {
            mark.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
    }

    /** The badge, drawn in the bound view's overlay. */
    private final class Mark extends Drawable {

        @Override
        public void draw(Canvas canvas) {
            if ((number == 0 && label == null) || target == null) {
                return;
            }
            setBounds(0, 0, target.getWidth(), target.getHeight());
            boolean dot = label == null && number < 0;
            String shown = label != null ? label : dot ? "" : (!exact && number > 99 ? "99+" : String.valueOf(number));
            float height = dot ? text.getTextSize() / 2 : text.getTextSize() * 1.4f;
            float width = Math.max(height, text.measureText(shown) + height / 2);
            int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float left = horizontal == Gravity.LEFT ? offsetX
                    : horizontal == Gravity.RIGHT ? target.getWidth() - width - offsetX
                    : (target.getWidth() - width) / 2;
            float top = vertical == Gravity.TOP ? offsetY
                    : vertical == Gravity.BOTTOM ? target.getHeight() - height - offsetY
                    : (target.getHeight() - height) / 2;
            canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, background);
            Paint.FontMetrics metrics = text.getFontMetrics();
            canvas.drawText(shown, left + width / 2, top + height / 2 - (metrics.ascent + metrics.descent) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
