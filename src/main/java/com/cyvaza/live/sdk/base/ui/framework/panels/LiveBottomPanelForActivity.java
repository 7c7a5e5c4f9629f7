/*
 * Bottom sheet dialog bound to an activity of type T, whose content is set on the first show()
 * rather than at construction. Dialog.show() creates the dialog on first use, which runs onCreate
 * and so initView() then initData() after the layout is already in place. After each show the
 * sheet frame is made transparent and non-hideable, so the layout's own background is what shows
 * and the sheet has no hidden state.
 */
package com.cyvaza.live.sdk.base.ui.framework.panels;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.live.sdk.base.ui.R;

public abstract class LiveBottomPanelForActivity<T extends MageActivity> extends BottomSheetDialog {

    // ============= 重要变量 =============

    /**
     * 实例化 Dialog 需要用到的 Activity
     */
    private T activity;

    /**
     * Guards setContentView so repeated show() calls keep the existing views and their state
     * instead of inflating the layout again.
     */
    private boolean contentViewSet;

    // ============= 构造方法 =============

    public LiveBottomPanelForActivity(@NonNull Activity context) {
        super(context);
        // The cast checks only against MageActivity, the erasure of T, so a mismatch with the
        // exact subtype shows up only where getTypedActivity's result is used.
        activity = (T) context;
    }

    public LiveBottomPanelForActivity(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        activity = (T) context;
    }

    protected LiveBottomPanelForActivity(@NonNull Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = (T) context;
    }

    // ============= 设置 BottomSheet 的透明 =============

    private void setupBottomSheet() {
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior bottomPanelFrame = BottomSheetBehavior.from(bottomSheet);
        bottomPanelFrame.setHideable(false);
    }

    // ============= 抽象方法 =============

    /**
     * 获取本Dialog的布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 控制器可覆写方法，用来初始化视图
     */
    public abstract void initView();

    /**
     * 控制器可覆写方法，用来初始化数据
     */
    public abstract void initData();

    // ============= 重写接口 =============

    /**
     * 获取SDK负责包装的 Activity 实例
     */
    public T getTypedActivity() {
        return activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void show() {
        // 1. 初始化视图布局
        if (!contentViewSet) {
            setContentView(getLayoutId());
            contentViewSet = true;
        }
        // 2. 调用父类
        super.show();
        // 3. 设置 BottomSheet 透明
        setupBottomSheet();
    }
}
