/*
 * Bottom sheet dialog created for a fragment and shown in that fragment's activity. Unlike the
 * activity variant, it sets its content and clears the sheet and backdrop backgrounds once in the
 * constructor, through setFragment. initView() and initData() run later from onCreate, with the
 * layout already inflated.
 */
package com.cyvaza.live.sdk.base.ui.framework.panels;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.live.sdk.base.ui.R;

public abstract class LiveBottomPanelForFragment extends BottomSheetDialog {

    // ============= 重要变量 =============

    /**
     * 实例化 Dialog 需要用到的 Fragment
     */
    private Fragment fragment;

    // ============= 构造方法 =============

    public LiveBottomPanelForFragment(@NonNull Fragment context) {
        // The fragment must already be attached, since its getActivity() becomes the dialog's
        // context.
        super(context.getActivity());
        setFragment(context);
    }

    public LiveBottomPanelForFragment(@NonNull Fragment context, int themeResId) {
        super(context.getActivity(), themeResId);
        setFragment(context);
    }

    protected LiveBottomPanelForFragment(@NonNull Fragment context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context.getActivity(), cancelable, cancelListener);
        setFragment(context);
    }

    // ============= 初始化 Fragment =============

    private void setFragment(Fragment context) {
        // Runs from every constructor, so getLayoutId() below executes before a subclass's own
        // field initializers; it should return a value that needs no subclass fields.
        fragment = context;
        // 1. 设置视图布局
        setContentView(getLayoutId());
        // 2. 设置 BottomSheet 透明
        setupBottomSheet();
    }

    // ============= 设置 BottomSheet 的透明 =============

    private void setupBottomSheet() {
        // Both the sheet frame and the window's container view are made transparent, so only the
        // inflated layout's own background is visible; hideable is turned off so the sheet has no
        // hidden state.
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior bottomPanelFrame = BottomSheetBehavior.from(bottomSheet);
        bottomPanelFrame.setHideable(false);
        // 找到背景幕布
        getWindow().findViewById(R.id.container).setBackgroundColor(Color.TRANSPARENT);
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

    /**
     * 空实现，子类可覆写
     */
    public void onPanelReady() {
        // do nothing
    }

    // ============= 重写接口 =============

    /**
     * 获取实例化本 Dialog 的 Fragment
     */
    public Fragment getFragment() {
        return fragment;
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

}
