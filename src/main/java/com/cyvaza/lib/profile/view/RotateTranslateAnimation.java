/*
 * Rotates and moves a view in one animation. The constructor stores the start and end offsets as
 * absolute pixels and places the pivot at the view's centre. initialize, which the animation
 * framework calls with the view and parent sizes before the animation runs, resolves these into
 * the pixel fields fromX, toX, fromY, toY, pivotX and pivotY. applyTransformation reads those
 * fields on every frame, so it gives the right result only after initialize has run.
 */
package com.cyvaza.lib.profile.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 旋转并平移的动画
 */
public class RotateTranslateAnimation extends Animation {
    /**
     * 起始的X坐标
     */
    private float fromX;
    /**
     * 结束的X坐标
     */
    private float toX;
    /**
     * 起始的Y坐标
     */
    private float fromY;
    /**
     * 结束的Y坐标
     */
    private float toY;
    /**
     * 起始X坐标类型
     */
    private int fromXType;
    /**
     * 起始X坐标数值,配合fromXType使用
     */
    private float fromXValue;

    /**
     * 起始Y坐标类型
     */
    private int fromYType;

    /**
     * 起始Y坐标数值,配合fromYType使用
     */
    private float fromYValue;

    /**
     * 结束X坐标类型
     */
    private int toXType;
    /**
     * 结束X坐标数值,配合toXType使用
     */
    private float toXValue;

    /**
     * 结束Y坐标类型
     */
    private int toYType;

    /**
     * 结束Y坐标数值,配合toYType使用
     */
    private float toYValue;

    /**
     * 旋转中心的X坐标类型
     */
    private int pivotXType;

    /**
     * 旋转中心的Y坐标类型
     */
    private int pivotYType;

    /**
     * 旋转中心的X坐标数值,配合pivotXType使用
     */
    private float pivotXValue;

    /**
     * 旋转中心的Y坐标数值,配合pivotYType使用
     */
    private float pivotYValue;

    /**
     * 旋转中心的X坐标
     */
    private float pivotX;

    /**
     * 旋转中心的Y坐标
     */
    private float pivotY;

    /**
     * Rotation angles in degrees at the start and the end; applyTransformation interpolates
     * linearly between them.
     */
    private float fromDegrees;
    private float toDegrees;

    /**
     * 构造函数
     *
     * @param fromXValue  起始的X坐标
     * @param toXValue    结束的X坐标
     * @param fromYValue  起始的Y坐标
     * @param toYValue    结束的Y坐标
     * @param fromDegrees 起始的角度
     * @param toDegrees   结束的角度
     */
    public RotateTranslateAnimation(float fromXValue, float toXValue, float fromYValue, float toYValue,
                                    float fromDegrees, float toDegrees) {
        this.fromXType = 0;
        this.toXType = 0;
        this.fromYType = 0;
        this.toYType = 0;
        this.fromXValue = 0;
        this.toXValue = 0;
        this.fromYValue = 0;
        this.toYValue = 0;
        this.pivotXType = 0;
        this.pivotYType = 0;
        this.pivotXValue = 0;
        this.pivotYValue = 0;

        this.fromXValue = fromXValue;
        this.toXValue = toXValue;
        this.fromYValue = fromYValue;
        this.toYValue = toYValue;

        // With ABSOLUTE, resolveSize returns the value unchanged, so the offsets are pixels
        // whatever the view or parent size.
        this.fromXType = Animation.ABSOLUTE;
        this.toXType = Animation.ABSOLUTE;
        this.fromYType = Animation.ABSOLUTE;
        this.toYType = Animation.ABSOLUTE;

        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        // RELATIVE_TO_SELF with 0.5 resolves to half the view's own size on each axis; a 200x100
        // view pivots at (100, 50).
        this.pivotXValue = 0.5f;
        this.pivotXType = Animation.RELATIVE_TO_SELF;
        this.pivotYValue = 0.5f;
        this.pivotYType = Animation.RELATIVE_TO_SELF;
    }


    /**
     * Called once per frame with the interpolated progress. The angle moves linearly: from 0 to 90
     * degrees at time 0.5 it is 45. Rotation is set first and the translation is post-applied, so
     * the view turns about its pivot and then moves without its offset being rotated.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        //设置旋转的角度变化
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        //设置旋转
        if (pivotX == 0 && pivotY == 0) {
            // A pivot at (0, 0) means rotating about the view's origin, which is what the overload
            // without a pivot does.
            t.getMatrix().setRotate(degrees);
        } else {
            t.getMatrix().setRotate(degrees, pivotX, pivotY);
        }
        //设置平移的变化
        float x = fromX, y = fromY;
        // When start and end are equal the offset stays fixed; otherwise it is linear, so fromX 0
        // and toX 300 at time 0.25 give 75.
        if (fromX != toX) {
            x = fromX + ((toX - fromX) * interpolatedTime);
        }
        if (fromY != toY) {
            y = fromY + ((toY - fromY) * interpolatedTime);
        }
        //设置并更新平移
        t.getMatrix().postTranslate(x, y);
    }

    /**
     * Each coordinate is resolved with the view size and parent size of its own axis, following
     * the type stored for it, after the superclass has done its own setup.
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
        toX = resolveSize(toXType, toXValue, width, parentWidth);
        fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
        toY = resolveSize(toYType, toYValue, height, parentHeight);
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }
}
