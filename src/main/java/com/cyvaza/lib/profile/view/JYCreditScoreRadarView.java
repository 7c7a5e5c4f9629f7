package com.cyvaza.lib.profile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The credit page's radar: one axis a section, labelled with its name, filled to its share (0 to 1). */
public class JYCreditScoreRadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> texts = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();

    public JYCreditScoreRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextArray(List<String> texts) {
        this.texts.clear();
        this.texts.addAll(texts);
    }

    public void setProgressList(List<Float> progress) {
        this.progress.clear();
        this.progress.addAll(progress);
    }

    public List<Float> getProgressList() {
        return progress;
    }

    public void startAnimation(boolean animate) {
        invalidate();
    }

    /** Draws the values set (the own credit page's name for {@link #startAnimation}). */
    public void render(boolean animate) {
        startAnimation(animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = progress.size();
        if (count == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.7f;
        Path outline = new Path();
        Path filled = new Path();
        for (int i = 0; i < count; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
            float x = (float) Math.cos(angle);
            float y = (float) Math.sin(angle);
            float share = progress.get(i);
            if (i == 0) {
                outline.moveTo(cx + x * radius, cy + y * radius);
                filled.moveTo(cx + x * radius * share, cy + y * radius * share);
            } else {
                outline.lineTo(cx + x * radius, cy + y * radius);
                filled.lineTo(cx + x * radius * share, cy + y * radius * share);
            }
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.FILL);
            if (i < texts.size()) {
                canvas.drawText(texts.get(i), cx + x * radius * 1.15f - paint.measureText(texts.get(i)) / 2, cy + y * radius * 1.15f, paint);
            }
        }
        outline.close();
        filled.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawPath(outline, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x99, 0xFF, 0x8A, 0x00));
        canvas.drawPath(filled, paint);
    }
}
