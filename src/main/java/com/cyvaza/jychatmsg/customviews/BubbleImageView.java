/*
 * Draws the view's image clipped to a chat-bubble outline: a rounded rectangle with a triangular
 * arrow on its left or right edge. Whenever an image is set or the size changes, the image is
 * turned into a Bitmap and wrapped in a clamped BitmapShader on a fresh anti-aliased Paint. A
 * matrix then scales the image to cover the whole view and centers it, cropping the overflow.
 * onDraw builds the path for the chosen arrow side inside the padded area and fills it with that
 * paint, so the image shows only inside the bubble. Shape sizes start as dp defaults, XML
 * attributes read in the constructors can override them, and a color filter set on the view is
 * kept and reapplied to each new paint.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvaza.jychatmsg.R;

/**
 * 画泡泡的图片
 */
public class BubbleImageView extends AppCompatImageView {

    // 泡泡角大小定义
    private int bubbleAngle = dpToPx(10);

    // 箭头Y点顶部的高度
    private int arrowTop = dpToPx(40);

    // 箭头的宽度
    private int arrowWidth = dpToPx(20);

    // 箭头的高度
    private int arrowHeight = dpToPx(20);

    // 箭头y方向的偏移
    private int arrowOffset = 0;

    // 箭头的位置
    private int arrowLocation = ARROW_LOCATION_LEFT;

    // 箭头在左边
    private static final int ARROW_LOCATION_LEFT = 0;

    // 箭头在右边
    private static final int ARROW_LOCATION_RIGHT = 1;

    // 用来画图片的画笔
    private Paint paint;

    // 用来编辑图片的shader
    private BitmapShader shader;

    // 图片转化后的bitmap
    private Bitmap bitmap;

    // bitmap的宽度
    private int bitmapWidth;

    // bitmap的高度
    private int bitmapHeight;

    // 矩阵
    private Matrix matrix;

    // View的边界
    private Rect bitmapBounds;

    // Bitmap的配置
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

    // ImageView单独设置的颜色滤镜
    private ColorFilter colorFilter;

    public BubbleImageView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 so the attributes are read once, in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as dpToPx run after super() returns, so getContext() is already set
     * when the dp defaults are computed.
     */
    public BubbleImageView(Context context) {
        super(context);
        // With a null AttributeSet the dp defaults stay, including the 20dp arrowWidth.
        readAttributes(null);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix depends on the view size, so the shader is rebuilt here; if no bitmap has
        // been set yet, updateShader returns at once.
        updateShader();
    }

    /**
     * super.onDraw is never called, so the normal ImageView drawing is fully replaced by the
     * bubble fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 如果图片是空的，则不画
        if (getDrawable() == null || paint == null) {
            // paint stays null until updateShader has run with a non-null bitmap, for example when
            // toBitmap returned null, so nothing is drawn until then.
            return;
        }

        // 图片绘制区域
        RectF bitmapRect = new RectF(
                getPaddingLeft(),
                getPaddingTop(),
                getRight() - getLeft() - getPaddingRight(),
                getBottom() - getTop() - getPaddingBottom());

        // 构建气泡路径
        Path path = new Path();
        // Only ARROW_LOCATION_LEFT (0) picks the left shape; any other arrowLocation value draws
        // the right-arrow shape.
        if (arrowLocation == ARROW_LOCATION_LEFT) {
            // The arrow's y values use arrowTop directly, measured from the view's top and not
            // from the padded top; with arrowOffset 0 the tip sits level with arrowTop, so the
            // arrow's upper edge is horizontal, and a positive offset raises the tip.
            buildLeftArrowPath(bitmapRect, path);
        } else {
            // In the right shape the bubble body ends arrowWidth before bitmapRect.right and the
            // arrow tip touches bitmapRect.right at y = arrowTop - arrowOffset.
            buildRightArrowPath(bitmapRect, path);
        }

        // 画出路经
        canvas.drawPath(path, paint);

    }

    /**
     * 创建箭头在左边的聊天气泡
     */
    private void buildLeftArrowPath(RectF bitmapRect, Path path) {

        // 路径起始坐标
        path.moveTo(arrowWidth + bubbleAngle, bitmapRect.top);

        // 上方的横线
        path.lineTo(bitmapRect.width(), bitmapRect.top);

        // 画右上角的圆弧
        path.arcTo(new RectF(bitmapRect.right - bubbleAngle * 2, bitmapRect.top, bitmapRect.right, bitmapRect.top + bubbleAngle * 2), 270, 90);

        // 右边的竖线
        path.lineTo(bitmapRect.right, bitmapRect.top);

        // 画右下角的圆弧
        path.arcTo(new RectF(bitmapRect.right - bubbleAngle * 2, bitmapRect.bottom - bubbleAngle * 2, bitmapRect.right, bitmapRect.bottom), 0, 90);

        // 下方的横线
        path.lineTo(bitmapRect.left + arrowWidth, bitmapRect.bottom);

        // 左下角的圆弧
        path.arcTo(new RectF(bitmapRect.left + arrowWidth, bitmapRect.bottom - bubbleAngle * 2, bitmapRect.left + arrowWidth + bubbleAngle * 2, bitmapRect.bottom), 90, 90);

        // 左边竖线
        path.lineTo(bitmapRect.left + arrowWidth, arrowTop + arrowHeight);

        // 下方箭头
        path.lineTo(bitmapRect.left, arrowTop - arrowOffset);

        // 上方箭头
        path.lineTo(bitmapRect.left + arrowWidth, arrowTop);

        // 左边上方竖线
        path.lineTo(bitmapRect.left + arrowWidth, bitmapRect.top);

        // 左上角的圆弧
        path.arcTo(new RectF(bitmapRect.left + arrowWidth, bitmapRect.top, bitmapRect.left + arrowWidth + bubbleAngle * 2, bitmapRect.top + bubbleAngle * 2), 180, 90);

        // 形状绘制完毕
        path.close();

    }

    /**
     * 创建箭头在右边的聊天气泡
     */
    private void buildRightArrowPath(RectF bitmapRect, Path path) {

        // 路径起始坐标
        path.moveTo(bubbleAngle, bitmapRect.top);

        // 上方的横线
        path.lineTo(bitmapRect.width(), bitmapRect.top);

        // 画右上角的圆弧
        path.arcTo(new RectF(bitmapRect.right - bubbleAngle * 2 - arrowWidth, bitmapRect.top, bitmapRect.right - arrowWidth, bitmapRect.top + bubbleAngle * 2), 270, 90);

        // 右边的竖线
        path.lineTo(bitmapRect.right - arrowWidth, arrowTop);

        // 右边上方的箭头
        path.lineTo(bitmapRect.right, arrowTop - arrowOffset);

        // 画右下方的箭头
        path.lineTo(bitmapRect.right - arrowWidth, arrowTop + arrowHeight);

        // 右边下方的竖线
        path.lineTo(bitmapRect.right - arrowWidth, bitmapRect.height() - bubbleAngle);

        // 画右下角的圆弧
        path.arcTo(new RectF(bitmapRect.right - bubbleAngle * 2 - arrowWidth, bitmapRect.bottom - bubbleAngle * 2, bitmapRect.right - arrowWidth, bitmapRect.bottom), 0, 90);

        // 下方的横线
        path.lineTo(bitmapRect.left, bitmapRect.bottom);

        // 左下角的圆弧
        path.arcTo(new RectF(bitmapRect.left, bitmapRect.bottom - bubbleAngle * 2, bitmapRect.left + bubbleAngle * 2, bitmapRect.bottom), 90, 90);

        // 左边竖线
        path.lineTo(bitmapRect.left, bitmapRect.top);

        // 左上角的圆弧
        path.arcTo(new RectF(bitmapRect.left, bitmapRect.top, bitmapRect.left + bubbleAngle * 2, bitmapRect.top + bubbleAngle * 2), 180, 90);

        // 形状绘制完毕
        path.close();

    }

    /**
     * The filter is stored and applied to the current paint at once. updateShader also applies it
     * to each new paint, which is built after a new image is set or the size changes.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        // super.setColorFilter is not called, so the filter affects only this view's paint; before
        // any image is set, the filter is just stored.
        if (paint != null) {
            paint.setColorFilter(colorFilter);
            invalidate();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A bitmap is used as given, with no conversion through toBitmap.
        this.bitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super resolves the resource id, so the resulting drawable is read back with
        // getDrawable() before conversion.
        this.bitmap = toBitmap(getDrawable());
        updateShader();
    }


    /**
     * 读取XML中的属性
     */
    private void readAttributes(AttributeSet ats) {
        if (ats != null) {
            TypedArray typeArray = getContext().obtainStyledAttributes(ats, R.styleable.BubbleImageView);
            // getDimension returns pixels as a float; the int cast truncates, so 10.7px becomes
            // 10.
            bubbleAngle = (int) typeArray.getDimension(R.styleable.BubbleImageView_bubble_angle, bubbleAngle);
            arrowHeight = (int) typeArray.getDimension(R.styleable.BubbleImageView_bubble_arrowHeight, arrowHeight);
            arrowOffset = (int) typeArray.getDimension(R.styleable.BubbleImageView_bubble_arrowOffset, arrowOffset);
            arrowTop = (int) typeArray.getDimension(R.styleable.BubbleImageView_bubble_arrowTop, arrowTop);
            // When bubble_arrowWidth is absent, the fallback is the bubbleAngle value read above
            // (10dp by default), not the field's own 20dp default.
            arrowWidth = (int) typeArray.getDimension(R.styleable.BubbleImageView_bubble_arrowWidth, bubbleAngle);
            // 0 selects the left arrow; any other value draws the right arrow.
            arrowLocation = typeArray.getInt(R.styleable.BubbleImageView_bubble_arrowLocation, arrowLocation);
            // recycle returns the TypedArray to the system, so it must not be used after this
            // line.
            typeArray.recycle();
        }
    }

    /**
     * 将DimensionValue转成Px
     */
    private int dpToPx(int value) {
        // The int cast truncates: 10dp at density 1.5 gives 15px, and 15dp at density 1.33 gives
        // 19px rather than 19.95.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 将Drawable转化为Bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {

        // A null result makes updateShader keep the old paint, but onDraw still draws nothing
        // while getDrawable() is null.
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is reused, so no new pixels are allocated.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {

            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable, or a drawable with no intrinsic size, is drawn into a single
                // pixel. The matrix then scales that pixel to fill the bubble.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                // RGB_565 stores no alpha, so any transparency in the drawable is lost in the
                // converted bitmap.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds are set to the canvas size so the drawable fills the whole bitmap, either the
            // single pixel or its full intrinsic size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;

        } catch (OutOfMemoryError error) {
            // Running out of memory yields null, so updateShader returns early and the image is
            // not redrawn.
            return null;
        }

    }

    /**
     * 转化shader
     */
    private void updateShader() {

        // bitmap为空则不启动
        if (bitmap == null) {
            // Both the paint and the shader are left as they were, so a failed conversion keeps
            // whatever was drawn before.
            return;
        }

        // 创建图片渲染器shader
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 创建画笔
        paint = new Paint();

        // 设置画笔颜色滤镜
        if (colorFilter != null) {
            // Reapplies the stored filter, since each call builds a new Paint that starts without
            // one.
            paint.setColorFilter(colorFilter);
        }

        // 画笔设置成抗锯齿才清晰
        paint.setAntiAlias(true);

        // 设置画笔的shader为刚才创建的图片渲染器
        paint.setShader(shader);

        // 初始化bitmap高宽
        bitmapHeight = bitmap.getHeight();
        // These cached sizes feed the aspect comparison in updateMatrix.
        bitmapWidth = bitmap.getWidth();

        // 更新matrix
        updateMatrix();

        // 重绘
        invalidate();

    }

    /**
     * 更新画笔上的Matrix
     */
    private void updateMatrix() {

        // 将矩阵复位
        matrix = new Matrix();
        // The bounds below cover the full view, without padding, while onDraw fills only the
        // padded rectangle.
        matrix.set(null);

        // 求View的Rect
        bitmapBounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        // 需要的缩放系数
        float scale;

        // 宽高偏移
        float dx = 0;
        // dx or dy stays 0 on the axis that the scaled image fills exactly.
        float dy = 0;

        // 算法基于图片的宽高被裁剪的比例不同而调整...
        // 所以不能傻傻的按比例进行缩放而不需要用宽高乘来判断
        if (bitmapWidth * bitmapBounds.height() > bitmapBounds.width() * bitmapHeight) {
            // The wider image case is found by cross-multiplying, with no division. Example:
            // bitmap 400x200 in a 300x300 view gives 120000 > 60000, so scale = 300/200 = 1.5, the
            // scaled width is 600, and dx = (300-600)/2 = -150, cropping 150 from each side.
            scale = (float) bitmapBounds.height() / (float) bitmapHeight;
            dx = (bitmapBounds.width() - scale * bitmapWidth) * 0.5f;
        } else {
            // Equal aspect ratios also land here with dy 0. Example: bitmap 200x400 in a 300x300
            // view gives scale = 1.5 and dy = (300-600)/2 = -150.
            scale = (float) bitmapBounds.width() / (float) bitmapWidth;
            dy = (bitmapBounds.height() - scale * bitmapHeight) * 0.5f;
        }

        // 设置矩阵的缩放
        matrix.setScale(scale, scale);

        // 设置平移，使图片居中
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        // 送到渲染器中
        shader.setLocalMatrix(matrix);

    }

}
