/*
 * Draws the chat background image scaled to fill the area from the view's on-screen top to the
 * bottom of the screen, not just the view's own bounds. onDraw replaces the image view's usual
 * drawing with drawBackground. drawBackground rebuilds a centre-crop matrix in updateMatrix when
 * the image, the width or the on-screen top has changed, then draws the drawable through that
 * matrix inside the padding. The three setImage overrides mark the matrix dirty, so the next draw
 * rebuilds it. Static helpers report whether a navigation bar is shown and how tall it is, from
 * system resources and a system-property override.
 */
package syvelio.im.chatkit.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.ScreenUtils;

import java.lang.reflect.Method;

public class CIM_ChatBackground extends AppCompatImageView {

    /**
     * Set by the setImage overrides and cleared by updateMatrix.
     */
    private boolean matrixDirty = false;

    private Matrix matrix;

    /**
     * Width and on-screen top the current matrix was built for.
     */
    private int matrixWidth;
    private int matrixTop;

    /** Reused by every draw to read the on-screen top. */
    private final Rect visible = new Rect();

    public CIM_ChatBackground(Context context) {
        this(context, null);
    }

    public CIM_ChatBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCenterCrop();
    }

    public CIM_ChatBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCenterCrop();
    }

    private void setCenterCrop() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Needs a non-null drawable, which drawBackground checks first. Example: image 1000x2000,
     * w=1080, screen 1920, top 120 gives h=1800. 1000*1800 is not greater than 1080*2000, so
     * scale=1.08, scaled height 2160, dy=(1800-2160)/2=-180, cropping 180 px at top and bottom.
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        matrix = new Matrix();

        Rect rect = new Rect();
        getGlobalVisibleRect(rect);

        Logger.debug("TTT", "top = " + rect.top + " , left = " + rect.left);

        // 获取屏幕高度
        int screenHeight = ScreenUtils.getScreenHeight(getContext());

        // 获取宽高
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();

        // The target height runs to the screen bottom rather than the view bottom, so the image
        // keeps one size however tall the view is.
        int h = screenHeight - rect.top;

        int w = getWidth();

        float scale;           // 比例
        float dx = 0f;         // x方向偏移量
        float dy = 0f;         // y方向偏移量

        // Compares the aspect ratios by cross-multiplying. A relatively wider image is scaled to
        // the height and centred horizontally; otherwise it is scaled to the width and centred
        // vertically.
        if (iw * h > w * ih) {
            scale = (float) h / (float) ih;
            dx = (w - iw * scale) * 0.5f;       //宽度偏移
        } else {
            scale = (float) w / (float) iw;
            dy = (h - ih * scale) * 0.5f;       //高度偏移
        }

        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels.
        matrix.postTranslate(Math.round(dx), Math.round(dy));

        matrixWidth = w;
        matrixTop = rect.top;
        matrixDirty = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // 获取当前图片
        Drawable drawable = getDrawable();

        if (drawable == null) {
            // 如果没有图片，放弃绘制
            return;
        }

        // Built lazily on the first draw and again after any image, width or on-screen top change.
        getGlobalVisibleRect(visible);
        // The on-screen top is checked on each draw, so moving the view, for example as the
        // keyboard opens, rebuilds the matrix.
        if (matrix == null || matrixDirty || getWidth() != matrixWidth || visible.top != matrixTop) {
            updateMatrix();
        }

        // A zero intrinsic size leaves nothing to scale, so drawing is skipped.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        // Restoring to the saved count keeps the padding translate and matrix from leaking into
        // later drawing on this canvas.
        int saveCount = canvas.getSaveCount();
        canvas.save();

        // Padding is applied before the matrix, so the image origin sits at the padded corner.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(matrix);

        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Starts from the platform's config_showNavigationBar. An override of "1" forces false and "0"
     * forces true. Without that resource, the result is true when the device has no permanent menu
     * key.
     */
    public static boolean hasNavigationBar(Context context) {
        final Resources res = context.getResources();
        final int resourceId = res.getIdentifier(
                "config_showNavigationBar", "bool", "android");

        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();

            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }

            return hasNav;
        } else {
            //fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 获取导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Stays 0 when no navigation bar is reported or the dimension resource is absent.
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height",
                    "dimen", "android");

            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Reads the hidden SystemProperties class by reflection. Any failure, or an API level below
     * KITKAT, yields null, which leaves the resource value unchanged.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Each image setter marks the matrix dirty, so the next draw rebuilds it for the new
        // image's size.
        matrixDirty = true;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        matrixDirty = true;
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        matrixDirty = true;
    }

}
