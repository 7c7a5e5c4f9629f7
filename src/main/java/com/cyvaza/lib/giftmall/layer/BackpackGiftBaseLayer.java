/*
 * Base for bottom-sheet dialogs that fill the window and open fully expanded with swipe-to-hide
 * turned off. A subclass supplies the layout through getLayoutId(). onCreate inflates that layout,
 * sizes the window and then adjusts the sheet. onCreate never calls initViews(), so a subclass
 * calls it itself after super.onCreate(), once the content exists. Exactly one of activity and
 * fragment is set, depending on which constructor was used.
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
 * 背包礼物底部抽屉
 */
public abstract class BackpackGiftBaseLayer extends BottomSheetDialog {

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

    public BackpackGiftBaseLayer(@NonNull Activity activity) {
        super(activity, R.style.backpack_gift_dialog_style);
        this.activity = activity;
    }

    public BackpackGiftBaseLayer(@NonNull Fragment fragment) {
        // The fragment must be attached here, because its context is what the dialog is built on;
        // activity stays null on this path.
        super(fragment.getContext(), R.style.backpack_gift_dialog_style);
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
        // The sheet container is created by the bottom-sheet dialog around the content. The lookup
        // therefore relies on setContentView having run, which is why onCreate calls this last.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        //去掉背景颜色
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        //禁止下滑隐藏
        behavior.setHideable(false);
        //控制展开显示
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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
