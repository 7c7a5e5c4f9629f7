package syvelio.app.effect.indicator.loading.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import syvelio.app.effect.indicator.loading.Indicator;

/**
 * Eight short bars around a circle; the lit bar goes round once a cycle and the others fade
 * behind it.
 */
public class LineSpinFadeLoaderIndicator extends Indicator {

    private static final int LINES = 8;

    @Override
    public void draw(Canvas canvas, Paint paint, int width, int height, float fraction) {
        int baseAlpha = paint.getAlpha();
        float size = Math.min(width, height);
        float radius = size / 2f;
        float lineLength = radius / 2.5f;
        float lineWidth = size / 12f;
        RectF bar = new RectF(-lineWidth / 2f, -radius, lineWidth / 2f, -radius + lineLength);
        int lit = (int) (fraction * LINES) % LINES;
        canvas.save();
        canvas.translate(width / 2f, height / 2f);
        for (int i = 0; i < LINES; i++) {
            int behind = (lit - i + LINES) % LINES;
            paint.setAlpha((int) (baseAlpha * (1f - behind / (float) LINES * 0.8f)));
            canvas.drawRoundRect(bar, lineWidth / 2f, lineWidth / 2f, paint);
            canvas.rotate(360f / LINES);
        }
        canvas.restore();
        paint.setAlpha(baseAlpha);
    }
}
