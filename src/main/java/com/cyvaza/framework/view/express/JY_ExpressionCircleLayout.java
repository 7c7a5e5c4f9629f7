/*
 * Draws a centred horizontal row of dot images, one per group, with one marked as selected, and
 * rebuilds the row each time it is updated.
 */
package com.cyvaza.framework.view.express;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import syvelio.mage.AppContextProvider;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.framework.R;

/**
 * 表情圆点指示器
 */
public class JY_ExpressionCircleLayout extends LinearLayout {

    private Context context;

    public JY_ExpressionCircleLayout(Context context) {
        this(context, null);
    }

    public JY_ExpressionCircleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 10.0F);
        setPadding(0, padding, 0, padding);
    }

    /**
     * 更新圆环样式
     *
     * @param groupSize 表情组
     * @param pageSize  组索引
     */
    public void updateCircles(int groupSize, int pageSize) {

        // Each call clears and recreates every dot; a groupSize of 0 leaves the row empty and a
        // negative one throws NegativeArraySizeException.
        ImageView[] imageViews = new ImageView[groupSize];
        // 如果有小圆点就清除
        removeAllViews();
        int circleSize = DensityUtils.dimenToPx(AppContextProvider.getInstance().getContext(), R.dimen.jy_chat_circle_image_size);
        int circleMargin = DensityUtils.dimenToPx(AppContextProvider.getInstance().getContext(), R.dimen.jy_chat_circle_image_margin);
        // All dots share one LayoutParams, sized from dimen resources through the application
        // context.
        LayoutParams layoutParams = new LayoutParams(circleSize, circleSize);
        layoutParams.leftMargin = circleMargin;
        layoutParams.rightMargin = circleMargin;
        for (int i = 0; i < groupSize; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;
            // The dot whose index equals pageSize is selected. For example, groupSize 4 and
            // pageSize 1 select the second dot; a pageSize outside 0..groupSize-1 selects none.
            if (i == pageSize) {
                imageViews[i].setBackgroundResource(R.drawable.jy_radio_selected);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.jy_radio_normal);
            }
            addView(imageView, layoutParams);
        }
    }
}
