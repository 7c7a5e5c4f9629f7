/*
 * An image view built on RoundedImageView whose corner radius is fixed to defaultCornerRadius,
 * passed through DensityUtils.dpToPx in every constructor.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.DensityUtils;

/**
 * 圆角自定义ImageView
 */
public class JY_RoundedImageView extends RoundedImageView {

    //磨边的弧度
    public final int defaultCornerRadius = 5;

    public JY_RoundedImageView(Context context) {
        super(context);
        //这里固定一个弧度
        setCornerRadius(DensityUtils.dpToPx(context, (float) defaultCornerRadius));
    }

    public JY_RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //这里固定一个弧度
        setCornerRadius(DensityUtils.dpToPx(context, (float) defaultCornerRadius));
    }

    public JY_RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //这里固定一个弧度
        setCornerRadius(DensityUtils.dpToPx(context, (float) defaultCornerRadius));
    }
}
