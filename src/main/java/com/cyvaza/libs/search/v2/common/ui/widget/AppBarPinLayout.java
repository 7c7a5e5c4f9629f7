package com.cyvaza.libs.search.v2.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 吸顶布局：放在AppBarLayout里，AppBarLayout向上滚动时，子View反向偏移（借助ViewOffsetHelper），
 * 停在屏幕上的原位置，直到到达本布局的底部
 */
public class AppBarPinLayout extends FrameLayout implements AppBarLayout.OnOffsetChangedListener {

    private int currentOffset;
    private final Map<View, ViewOffsetHelper> helpers = new WeakHashMap<>();

    public AppBarPinLayout(Context context) {
        super(context);
    }

    public AppBarPinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).addOnOffsetChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            getHelper(getChildAt(i)).captureInitialOffsets();
        }
        applyChildOffsets();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        currentOffset = verticalOffset;
        applyChildOffsets();
    }

    private void applyChildOffsets() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewOffsetHelper helper = getHelper(child);
            int room = Math.max(0, getHeight() - (helper.getLayoutTop() + child.getHeight()));
            helper.setTopAndBottomOffset(Math.min(-currentOffset, room));
            helper.applyOffsets();
        }
    }

    private ViewOffsetHelper getHelper(View child) {
        ViewOffsetHelper helper = helpers.get(child);
        if (helper == null) {
            helper = new ViewOffsetHelper(child);
            helpers.put(child, helper);
        }
        return helper;
    }
}
