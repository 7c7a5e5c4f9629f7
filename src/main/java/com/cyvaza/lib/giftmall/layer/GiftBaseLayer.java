/*
 * Base for the gift-giving bottom sheet, built on a transparent sheet style. It fills the window,
 * opens expanded and cannot be swiped away. onCreate inflates getLayoutId() and then adjusts the
 * sheet; calling initViews() after super.onCreate() is left to the subclass. Exactly one of
 * activity and fragment is non-null, chosen by the constructor, and GiftLayer reads them through
 * the getters to pick its adapter and loader path.
 */
package com.cyvaza.lib.giftmall.layer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.lib.giftmall.R;

/**
 * 礼物底部弹窗的父类
 */

public abstract class GiftBaseLayer extends BottomSheetDialog {

    /**
     * 当前在的Activity
     */
    private Activity activity;

    /**
     * 当前的Fragment
     */
    private Fragment fragment;

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public GiftBaseLayer(@NonNull Activity activity) {
        super(activity, R.style.live_ui_base_transbottomsheet_dialog_style);
        this.activity = activity;
    }

    public GiftBaseLayer(@NonNull Fragment fragment) {
        // The fragment needs to be attached, since its context is what the dialog is built on.
        super(fragment.getContext(), R.style.live_ui_base_transbottomsheet_dialog_style);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(getContext(), getLayoutId(), null));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //初始化BottomSheet
        initBottomSheet();
    }

    /**
     * 初始化BottomSheet
     */
    protected void initBottomSheet() {
        // These lookups rely on the sheet wrapper that setContentView builds, so this runs last in
        // onCreate. Unlike the backpack base, it also clears the window container's background.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        //去掉背景颜色
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        //禁止下滑隐藏
        behavior.setHideable(false);
        //控制展开显示
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        //去掉蒙层
        getWindow().findViewById(R.id.container).setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Layer的布局Id
     */
    public abstract int getLayoutId();

    /**
     * View的初始化
     */
    public abstract void initViews();

}
