package com.cyvaza.lib.media.avatar.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The avatar crop area: shows a picture under a round window in the middle of the view; the
 * picture is dragged under the window, and cropBitmap cuts the square around the window.
 */
public class CropImageView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    private Bitmap bitmap;
    private float cropRadius;
    // the picture's top left corner in view coordinates
    private float left;
    private float top;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setCropRadius(float cropRadius) {
        this.cropRadius = cropRadius;
        invalidate();
    }

    /** Shows the picture centred under the window. */
    public void showBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        left = (getWidth() - bitmap.getWidth()) / 2f;
        top = (getHeight() - bitmap.getHeight()) / 2f;
        invalidate();
    }

    /** The square of the picture under the round window. */
    public Bitmap cropBitmap() {
        int size = Math.round(cropRadius * 2);
        int x = Math.round(getWidth() / 2f - cropRadius - left);
        int y = Math.round(getHeight() / 2f - cropRadius - top);
        x = Math.max(0, Math.min(x, bitmap.getWidth() - size));
        y = Math.max(0, Math.min(y, bitmap.getHeight() - size));
        return Bitmap.createBitmap(bitmap, x, y, Math.min(size, bitmap.getWidth()), Math.min(size, bitmap.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // the window stays covered: the picture moves only as far as its edges allow
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            left = Math.min(cx - cropRadius, Math.max(cx + cropRadius - bitmap.getWidth(), left + event.getX() - lastX));
            top = Math.min(cy - cropRadius, Math.max(cy + cropRadius - bitmap.getHeight(), top + event.getY() - lastY));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, null);
        }
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addCircle(getWidth() / 2f, getHeight() / 2f, cropRadius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
    }
}
