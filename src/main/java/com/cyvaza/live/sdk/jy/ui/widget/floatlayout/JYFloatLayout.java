/*
 * Inflates a fixed layout and hands any view passed to addFloatView to a float animator attached
 * to this layout. At construction, initView fixes a 30 dp square item size, a horizontal centre
 * and a random horizontal offset. loadAttributes then clamps that offset into a range and builds
 * the animator from the styled attributes and these values. The offset is created in initView and
 * adjusted in loadAttributes, so the constructor must call them in that order. clearAnimation
 * stops every child's animation and removes all children.
 */
package com.cyvaza.live.sdk.jy.ui.widget.floatlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import syvelio.mage.util.DensityUtils;

import com.cyvaza.live.sdk.jy.ui.R;

import java.util.Random;

public class JYFloatLayout extends RelativeLayout {

    private int defStyleAttr = 0;

    private FloatAnimatorManager floatAnimator;

    private int itemWidth;
    private int itemHeight;
    private int centerX;
    private int horizontalOffset;
    private int horizontalRange;

    public JYFloatLayout(Context context) {
        this(context, null);
    }

    public JYFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadAttributes(attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.live_ui_jy_emotion_periscope, this);
        itemWidth = DensityUtils.dp2px(context, 30);
        itemHeight = itemWidth;
        // The centre is 20 units converted with scaledDensity plus half the item width. With
        // scaledDensity 3 and a 90 px item, that is 60 + 45 = 105 px.
        centerX = dpToPx(getContext(), 20) + itemWidth / 2;
        // nextInt(itemHeight) returns 0 to itemHeight - 1, so a 90 px item gives an offset from
        // -45 to 44.
        horizontalOffset = new Random().nextInt(itemHeight) - itemHeight / 2;
    }

    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        // Children are removed after their animations are cleared, so everything currently
        // floating is dropped.
        removeAllViews();
    }

    /**
     * 按scaledDensity将数值转化为px
     */
    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds to the nearest pixel: 20 at scale 2.625 is 52.5, which becomes 53.
        return (int) (dp * scale + 0.5F);
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.JYFloatLayout, defStyleAttr, 0);

        // This is half of what remains of an 80 dp band after the item height. At density 3 that
        // is (240 - 90) / 2 = 75 px.
        horizontalRange = (DensityUtils.dp2px(getContext(), 80) - itemHeight) / 2;

        //将随机偏移向中间收拢，超出范围时取范围边界
        if (horizontalOffset <= horizontalRange && horizontalOffset >= 0) {
            horizontalOffset -= 10;
        } else if (horizontalOffset >= -horizontalRange && horizontalOffset <= 0) {
            horizontalOffset += 10;
        } else {
            horizontalOffset = horizontalRange;
        }

        floatAnimator = new AuthResultHandler(FloatAnimatorManager.FloatConfigFactory.create(typedArray, horizontalRange, centerX, horizontalOffset, itemHeight, itemWidth));
        // The typed array is recycled only after create has read from it.
        typedArray.recycle();
    }

    public void addFloatView(View container) {
        // floatAnimator is always set by the constructor, so this can be called any time after
        // construction.
        floatAnimator.attach(container, JYFloatLayout.this);
    }
}
