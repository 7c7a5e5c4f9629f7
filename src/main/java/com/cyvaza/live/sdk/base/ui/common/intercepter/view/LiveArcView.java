/*
 * Draws a filled shape: a rounded rectangle whose bottom edge is replaced by a downward-bulging
 * quadratic curve, both painted with one horizontal gradient. The constructor reads the curve
 * height and the two colors from XML attributes. onMeasure stores the view size in viewWidth and
 * viewHeight. onSizeChanged builds the gradient shader from the colors held at that moment. onDraw
 * then draws the rectangle and the curve with the shared paint.
 */
package com.cyvaza.live.sdk.base.ui.common.intercepter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import syvelio.mage.util.DensityUtils;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * 曲线
 *
 */
public class LiveArcView extends View {
    /**
     * 曲线的高度
     */
    private int arcHeight;
    /**
     * Set only in onMeasure, and only when the parent passes an EXACTLY spec; otherwise they keep
     * their previous value, which starts at 0.
     */
    private int viewWidth;
    private int viewHeight;
    private RectF rect = new RectF(0, 0, 0, 0);
    private Path path = new Path();
    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * 渐变颜色
     */
    private int gradientColor;
    private Paint paint;
    private LinearGradient gradient;

    public LiveArcView(Context context) {
        this(context, null);
    }

    public LiveArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveArcView);
        arcHeight = typedArray.getDimensionPixelSize(R.styleable.LiveArcView_arcHeight, 0);
        // When the bgColor attribute is absent, the fallback is the parsed hex color shown here.
        bgColor = typedArray.getColor(R.styleable.LiveArcView_bgColor, Color.parseColor("#303F9F"));
        // Without lgColor the end color equals the start color, so the gradient paints one flat
        // color.
        gradientColor = typedArray.getColor(R.styleable.LiveArcView_lgColor, bgColor);
        paint = new Paint();
        paint.setAntiAlias(true);


        typedArray.recycle();
    }

    /**
     * 设置背景颜色 和渐变颜色
     *
     * @param bgColor       背景颜色
     * @param gradientColor 渐变颜色
     */
    public void setGradientColors(int bgColor, int gradientColor) {
        this.bgColor = bgColor;
        this.gradientColor = gradientColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        // The rectangle stops arcHeight above the bottom so the curve can fill the remaining
        // strip; with viewHeight 100 and arcHeight 20 it spans y 0 to 80.
        rect.set(0, 0, viewWidth, viewHeight - arcHeight);
        canvas.drawRoundRect(rect, DensityUtils.dpToPx(getContext(), 4),DensityUtils.dpToPx(getContext(), 4), paint); // 第二个参数是x半径，第三个参数是y半径

        path.moveTo(0, viewHeight - arcHeight);
        // The control point sits at the horizontal middle (width 300 >> 1 = 150) on the bottom
        // edge; a quadratic curve reaches only halfway to its control point, so with 80 and 100
        // the lowest drawn point is y 90.
        path.quadTo(viewWidth >> 1, viewHeight, viewWidth, viewHeight - arcHeight);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED specs leave the stored size untouched, so wrap_content measures
        // as 0 on the first pass.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }

        setMeasuredDimension(viewWidth, viewHeight);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs left to right across the measured width, and CLAMP repeats the edge
        // colors beyond it; because the shader is set on the paint, it overrides the solid color
        // set in onDraw.
        gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, bgColor, gradientColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
}
