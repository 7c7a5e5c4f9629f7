/*
 * Keeps a view displaced by a set offset from where layout placed it. captureInitialOffsets
 * records the laid-out top and left as baselines. The two setters store a target offset per axis,
 * and applyOffsets moves the view by whatever gap remains between that target and its current
 * displacement. captureInitialOffsets has to run before the first applyOffsets, because both
 * baselines start at zero. Disabling an axis only makes its setter ignore new values.
 */
package com.cyvaza.libs.search.v2.common.ui.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * 视图坐标辅助类，实现类似与View.offsetTopAndBottom(Y轴) ， View.offsetLeftAndRight(X轴)的功能
 */
public class ViewOffsetHelper {
    /**
     * 监听的View
     */
    private final View view;

    /**
     * 获取第一次加载View的纵坐标的位置
     */
    private int layoutTop;
    /**
     * 获取第一次加载View的横坐标的位置
     */
    private int layoutLeft;

    /**
     * View的纵坐标偏移量
     */
    private int topAndBottomOffset;
    /**
     * View的横坐标偏移量
     */
    private int leftAndRightOffset;

    private boolean topAndBottomEnabled = true;
    private boolean leftAndRightEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * 获取View的第一次布局加载时坐标所在位置
     */
    void captureInitialOffsets() {
        // The baseline is read from the view's current position, so if an offset is still applied
        // when this runs, that offset becomes part of the baseline.
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
    }

    /**
     * 根据实际坐标位置，将view偏移到指定位置
     */
    void applyOffsets() {
        // The move is the gap between the target and the current displacement, so repeated calls
        // do no harm: with layoutTop 100, top now 110 and a target of 30, the view moves by 30 -
        // 10 = 20 to top 130, and a second call moves it by 0.
        ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));
    }

    /**
     * 设置View偏移的纵坐标值
     *
     * @param offset 偏移位置
     * @return true、false
     */
    public boolean setTopAndBottomOffset(int offset) {
        // Returns false without moving the view when the axis is disabled or the offset is
        // unchanged; on a change, applyOffsets reapplies the stored offsets of both axes, not only
        // this one.
        if (topAndBottomEnabled && this.topAndBottomOffset != offset) {
            this.topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * 设置View偏移的横坐标值
     *
     * @param offset 偏移位置
     * @return true、false
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (leftAndRightEnabled && this.leftAndRightOffset != offset) {
            this.leftAndRightOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * 获取View偏移的纵坐标偏移量
     */
    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    /**
     * 获取View偏移的横坐标偏移量
     */
    public int getLeftAndRightOffset() {
        return leftAndRightOffset;
    }

    /**
     * 获取View第一次布局的纵坐标位置
     */
    public int getLayoutTop() {
        return layoutTop;
    }

    /**
     * 获取View第一次布局的横坐标位置
     */
    public int getLayoutLeft() {
        return layoutLeft;
    }

    public void setTopAndBottomEnabled(boolean topAndBottomEnabled) {
        this.topAndBottomEnabled = topAndBottomEnabled;
    }

    public boolean isTopAndBottomEnabled() {
        return topAndBottomEnabled;
    }

    public void setLeftAndRightEnabled(boolean leftAndRightEnabled) {
        this.leftAndRightEnabled = leftAndRightEnabled;
    }

    public boolean isLeftAndRightEnabled() {
        return leftAndRightEnabled;
    }
}
