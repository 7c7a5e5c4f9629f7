/*
 * Floats hearts of random colours over the layout. Each addHeart call creates a TCHeartView with
 * one of nine preloaded heart drawables and attaches it to this layout through the heart animator.
 * The constructor fixes the setup order. initSize inflates the layout and derives the heart size
 * and start position from a bitmap. loadDrawables decodes the heart images. initHeartAnimator then
 * builds the animator from styled attributes and those sizes.
 */
package com.cyvaza.live.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyvaza.live.R;

import java.util.Random;

public class TCHeartLayout extends RelativeLayout {

    /**
     * 不同颜色的爱心，用来做动画
     */
    private static Drawable[] drawables;
    private static int[] heartResIds = new int[]{
            R.drawable.jy_live_heart0, R.drawable.jy_live_heart1, R.drawable.jy_live_heart2,
            R.drawable.jy_live_heart3, R.drawable.jy_live_heart4, R.drawable.jy_live_heart5,
            R.drawable.jy_live_heart6, R.drawable.jy_live_heart7, R.drawable.jy_live_heart8
    };
    /**
     * Filled in loadHeartBitmaps. heartDrawables wraps each bitmap in the same order, and addHeart
     * picks from those wrappers.
     */
    private Bitmap[] heartBitmaps;
    private BitmapDrawable[] heartDrawables;
    private Random random;


    private HeartAnimatorHost heartAnimator;

    private int heartWidth;
    private int heartHeight;

    private int startX;
    private int heartOffset;
    private int offsetRange;

    private int defStyleAttr = 0;

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        random = new Random();

        // initSize must run before initHeartAnimator, which reads startX, heartOffset and the
        // heart size computed here.
        initSize(context);
        loadDrawables();

        initHeartAnimator(attrs, defStyleAttr);
    }

    private void initSize(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jy_live_layout_periscope, this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jy_live_like);
        heartWidth = bitmap.getWidth();
        heartHeight = bitmap.getHeight();
        // With density 2 and a 40 px wide heart, startX = 40 + 20 = 60 px.
        startX = dpToPx(getContext(), 20) + heartWidth / 2;
        heartOffset = heartHeight;
        // The bitmap is decoded only to measure it and is recycled right after.
        bitmap.recycle();
    }

    private static int dpToPx(Context context, float dp) {
        // density reflects only the screen density, so this result does not change with font
        // size.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 20 dp at density 1.33 is 26.6 + 0.5 =
        // 27.1, truncated to 27.
        return (int) (dp * scale + 0.5f);
    }

    private void initHeartAnimator(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyleAttr, 0);
        offsetRange = 30;
        // heartOffset starts as the heart height and is pulled toward zero. A 25 px heart gives
        // 15, any height above 30 is set to 30, and a height of exactly 0 takes this branch and
        // becomes -10.
        if (heartOffset <= offsetRange && heartOffset >= 0) {
            heartOffset -= 10;
        } else if (heartOffset >= -offsetRange && heartOffset <= 0) {
            heartOffset += 10;
        } else {
            heartOffset = offsetRange;
        }
        heartAnimator = new HeartAnimatorWrapper(HeartAnimatorHost.Factory
                .create(a, offsetRange, startX, heartOffset, heartHeight, heartWidth));

        a.recycle();
    }

    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        // After stopping their animations, this removes every child, including the views inflated
        // in initSize.
        removeAllViews();
    }

    public void loadHeartBitmaps() {
        heartBitmaps = new Bitmap[heartResIds.length];
        heartDrawables = new BitmapDrawable[heartResIds.length];
        for (int i = 0, size = heartResIds.length; i < size; i++) {
            heartBitmaps[i] = BitmapFactory.decodeResource(getResources(), heartResIds[i]);
            heartDrawables[i] = new BitmapDrawable(getResources(), heartBitmaps[i]);
        }
    }

    //调取资源图片
    private void loadDrawables() {
        final int length = heartResIds.length;
        // drawables is static, so each new layout replaces the array shared by all instances.
        drawables = new Drawable[length];
        for (int i = 0; i < length; i++) {
            drawables[i] = getResources().getDrawable(heartResIds[i]);
        }
        loadHeartBitmaps();
    }

    //添加一个随机颜色的爱心并播放动画
    public void addHeart() {
        TCHeartView heart = new TCHeartView(getContext());
        // The random index covers every loaded heart drawable.
        heart.setDrawable(heartDrawables[random.nextInt(heartDrawables.length)]);
        heartAnimator.attach(heart, this);
    }

}
