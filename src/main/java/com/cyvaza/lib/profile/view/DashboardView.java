package com.cyvaza.lib.profile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The credit page's dashboard: an arc of the score's share of the scale, in as many segments as
 * the page asks for.
 */
public class DashboardView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int max = 1;
    private int segments = 1;
    private int progress;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
    }

    public void setLevel(int max, int segments) {
        this.max = Math.max(max, 1);
        this.segments = Math.max(segments, 1);
        invalidate();
    }

    public void setProgress(int progress, boolean animate, boolean showText) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        arc.set(12f, 12f, getWidth() - 12f, getHeight() * 2 - 12f);
        float gap = 4f;
        float sweep = (180f - gap * (segments - 1)) / segments;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < segments; i++) {
            canvas.drawArc(arc, 180f + i * (sweep + gap), sweep, false, paint);
        }
        paint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
        canvas.drawArc(arc, 180f, 180f * progress / max, false, paint);
    }
}
