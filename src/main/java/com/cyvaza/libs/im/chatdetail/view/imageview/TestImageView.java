/*
 * Displays an image whose height is set to the full screen height in pixels, while the parent's
 * width constraint passes through unchanged. The screen height is read once per instance, when the
 * view is built, and reused on every measure pass.
 */
package com.cyvaza.libs.im.chatdetail.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TestImageView extends AppCompatImageView{


    public TestImageView(Context context) {
        super(context);
    }

    public TestImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * This runs as a field initializer after the superclass constructor, so getContext() is
     * already set. The value is never refreshed, so after a rotation the old height stays until a
     * new view is created.
     */
    private int height = getScreenHeight(getContext());

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces whatever height constraint the parent gave with an exact screen-height
        // constraint, so layout_height has no effect.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
