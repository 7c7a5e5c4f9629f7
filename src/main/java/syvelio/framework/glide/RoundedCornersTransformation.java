package syvelio.framework.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of a picture (all, or those of one side), drawn
 * inside a margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation implements f {
    public enum CornerType {
        ALL, LEFT, RIGHT, TOP, BOTTOM
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this(radius, margin, cornerType);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Square off the corners this type leaves sharp by drawing plain rectangles over them.
        float middleX = margin + (right - margin) / 2f;
        float middleY = margin + (bottom - margin) / 2f;
        switch (cornerType) {
            case LEFT:
                canvas.drawRect(middleX, margin, right, bottom, paint);
                break;
            case RIGHT:
                canvas.drawRect(margin, margin, middleX, bottom, paint);
                break;
            case TOP:
                canvas.drawRect(margin, middleY, right, bottom, paint);
                break;
            case BOTTOM:
                canvas.drawRect(margin, margin, right, middleY, paint);
                break;
            default:
                break;
        }
        return result;
    }

    private String key() {
        return "syvelio.framework.glide.RoundedCornersTransformation(" + radius + "," + margin + "," + cornerType + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
