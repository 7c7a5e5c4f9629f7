package com.cyvaza.libs.txvideo.record.videotimeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩略图进度条：视频的缩略图依次排满 viewWidth，上面画播放游标；裁剪滑块作为子 View 盖在上面
 */
public class VideoProgressView extends FrameLayout {

    private final List<Bitmap> thumbnails = new ArrayList<>();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF slot = new RectF();
    private int viewWidth;
    private float cursorX = -1;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 缩略图铺开的宽度（像素）
     */
    public void setViewWidth(int width) {
        viewWidth = width;
        invalidate();
    }

    /**
     * 缩略图的张数：先占位，由 addThumbnail 逐张填入
     */
    public void setThumbnailCount(int count) {
        thumbnails.clear();
        for (int i = 0; i < count; i++) {
            thumbnails.add(null);
        }
        invalidate();
    }

    public void addThumbnail(int index, Bitmap bitmap) {
        if (index >= 0 && index < thumbnails.size()) {
            thumbnails.set(index, bitmap);
        } else if (index == thumbnails.size()) {
            thumbnails.add(bitmap);
        }
        invalidate();
    }

    /**
     * 一次给出全部缩略图
     */
    public void setThumbnailData(List<Bitmap> bitmaps) {
        thumbnails.clear();
        thumbnails.addAll(bitmaps);
        invalidate();
    }

    /** The play cursor's position on the bar, in pixels. */
    void setCursorPosition(float x) {
        cursorX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = viewWidth > 0 ? viewWidth : getWidth();
        int count = thumbnails.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = thumbnails.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                slot.set((float) width * i / count, 0, (float) width * (i + 1) / count, getHeight());
                canvas.drawBitmap(bitmap, null, slot, null);
            }
        }
        if (cursorX >= 0) {
            canvas.drawLine(cursorX, 0, cursorX, getHeight(), cursorPaint);
        }
    }
}
