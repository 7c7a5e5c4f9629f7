package com.cyvaza.cmn.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The preview's pick box: a ring when the media is not picked, a filled circle when it is, with
 * its number in the picks in countable mode or a check mark otherwise; faded when disabled.
 */
public class CheckView extends View {

    private static final int COLOR_CHECKED = 0xFFFF5A7A;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean countable;
    private boolean checked;
    private int checkedNum = Integer.MIN_VALUE;

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /** The media's number in the picks (from 1); Integer.MIN_VALUE or less than 1: not picked. */
    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        invalidate();
    }

    public boolean isChecked() {
        return countable ? checkedNum > 0 : checked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        if (isChecked()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            if (countable) {
                paint.setTextSize(radius);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(checkedNum), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius / 5);
                canvas.drawLine(cx - radius / 2, cy, cx - radius / 8, cy + radius / 3, paint);
                canvas.drawLine(cx - radius / 8, cy + radius / 3, cx + radius / 2, cy - radius / 3, paint);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 8);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
