// Stand-in for the image cropper com.theartofdev.edmodo.cropper (no registry serves it): a small
// working cropper. The picture is shown fitted in the view with the largest frame of the set aspect
// ratio (the whole picture when none is set) centred on it; dragging moves the frame.
// saveCroppedImageAsync cuts the framed part, scales it down into the given size, within the
// maximum and up to the minimum crop size, writes it to the uri on a worker thread and tells the
// listener on the main thread. Shortened names that the code calls: a(x, y) and c(x, y) set the
// aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.OutputStream;

public class CropImageView extends ImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a save: the written uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    private int minWidth;
    private int minHeight;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private float lastX;
    private float lastY;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shade.setColor(0x88000000);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    /** Drops the picture; the code calls it once a crop is saved. */
    public void clearImage() {
        bitmap = null;
        super.setImageBitmap(null);
        frame.setEmpty();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
            resetFrame();
        }
    }

    public void a(int x, int y) {
        setAspectRatio(x, y);
    }

    public void c(int x, int y) {
        setAspectRatio(x, y);
    }

    public void setMaxResultSize(int width, int height) {
        if (width > 0 && height > 0) {
            maxWidth = width;
            maxHeight = height;
        }
    }

    public void setMinResultSize(int width, int height) {
        if (width > 0 && height > 0) {
            minWidth = width;
            minHeight = height;
        }
    }

    public void saveCroppedImageAsync(Uri uri, Bitmap.CompressFormat format, int quality) {
        saveCroppedImageAsync(uri, format, quality, 0, 0);
    }

    public void saveCroppedImageAsync(Uri uri, Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight) {
        Bitmap source = bitmap;
        RectF area = imageArea();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Exception error = null;
            try {
                Bitmap cropped = crop(source, area, reqWidth, reqHeight);
                try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
                    cropped.compress(format, quality, out);
                }
            } catch (Exception e) {
                error = e;
            }
            CropResult result = new CropResult(error == null ? uri : null, error);
            main.post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    private Bitmap crop(Bitmap source, RectF area, int reqWidth, int reqHeight) {
        if (source == null || area == null) {
            throw new IllegalStateException("no image to crop");
        }
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(area.width())));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(area.height())));
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        float scale = 1f;
        int limitWidth = reqWidth > 0 ? Math.min(reqWidth, maxWidth) : maxWidth;
        int limitHeight = reqHeight > 0 ? Math.min(reqHeight, maxHeight) : maxHeight;
        scale = Math.min(scale, Math.min((float) limitWidth / width, (float) limitHeight / height));
        if (minWidth > 0 && minHeight > 0) {
            scale = Math.max(scale, Math.max((float) minWidth / width, (float) minHeight / height));
        }
        if (scale != 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    /** The frame in the picture's own pixels. */
    private RectF imageArea() {
        Matrix inverse = new Matrix();
        if (bitmap == null || !getImageMatrix().invert(inverse)) {
            return null;
        }
        RectF area = new RectF(frame);
        area.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(area);
        return area;
    }

    /** The picture's place in the view. */
    private RectF shown() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private void resetFrame() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF image = shown();
        float width = image.width();
        float height = image.height();
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        frame.set(image.centerX() - width / 2, image.centerY() - height / 2,
                image.centerX() + width / 2, image.centerY() + height / 2);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RectF image = shown();
            float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
            float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
            frame.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
