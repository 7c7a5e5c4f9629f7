/*
 * Shows one heart image: either a prebuilt drawable via setDrawable, or a heart tinted to any
 * colour via setColor. Tinting draws a base heart bitmap into a new ARGB_8888 bitmap, then paints
 * an overlay bitmap centred on it, recoloured with a SRC_ATOP colour filter. The two source
 * bitmaps, the paint and the canvas are static and shared by every instance. Each tint therefore
 * leaves the paint with no filter and the canvas with no bitmap when it finishes.
 */
package com.cyvaza.live.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvaza.live.R;

/**
 * HeartView
 */
public class TCHeartView extends ImageView {

    public TCHeartView(Context context) {
        super(context);
    }

    public TCHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int overlayResId = R.drawable.jy_live_heart0;
    private int baseResId = R.drawable.jy_live_heart1;

    private static Bitmap overlayBitmap;
    private static Bitmap baseBitmap;
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();

    public void setDrawable(BitmapDrawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setColor(int color) {
        Bitmap targetBitmap = tintBitmap(color);
        super.setImageDrawable(new BitmapDrawable(getResources(), targetBitmap));
    }

    public Bitmap tintBitmap(int color) {
        // Both source bitmaps are decoded on the first tint and then reused by every instance.
        if (overlayBitmap == null)
            overlayBitmap = BitmapFactory.decodeResource(getResources(), overlayResId);//颜色叠加区
        if (baseBitmap == null)
            baseBitmap = BitmapFactory.decodeResource(getResources(), baseResId);//基础区
        Bitmap source = overlayBitmap;
        Bitmap target = baseBitmap;
        Bitmap dstBitmap = createBitmap(target.getWidth(), target.getHeight());
        if (dstBitmap != null) {
            canvas.setBitmap(dstBitmap);
            //设置颜色混合, 使用基本颜色和覆盖区颜色混合起来
            canvas.drawBitmap(target, 0, 0, paint);
            // SRC_ATOP keeps the overlay's alpha but replaces its colour with the given one, so
            // only the overlay's visible pixels take the tint.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            // Centring example: a 60×60 base with a 40×40 overlay draws the overlay at (10, 10).
            canvas.drawBitmap(source, (target.getWidth() - source.getWidth()) / 2.0f, (target.getHeight() - source.getHeight()) / 2.0f, paint);
            //清除画笔
            paint.setColorFilter(null);
            //清除画布
            canvas.setBitmap(null);
        }
        return dstBitmap;
    }

    private static Bitmap createBitmap(int width, int height) {
        Bitmap bm = null;
        try {
            //创建空白位图，内存不足时返回 null
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Returns null when allocation runs out of memory; tintBitmap then skips drawing and
        // returns that null.
        return bm;
    }
}
