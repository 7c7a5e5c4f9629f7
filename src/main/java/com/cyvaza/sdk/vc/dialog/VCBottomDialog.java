/*
 * Base class for bottom-sheet dialogs whose subclasses only supply a layout id. Every constructor
 * inflates that layout at once, makes the sheet and its outer container transparent, and turns off
 * hiding by drag.
 */
package com.cyvaza.sdk.vc.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.sdk.vc.R;

/**
 * 自定义底部上啦弹框
 */
public abstract class VCBottomDialog extends BottomSheetDialog {

    public VCBottomDialog(@NonNull Context context) {
        super(context);
        // getLayoutId is called here, during construction and before the subclass's own field
        // initializers run, so an override must not depend on subclass instance fields.
        _setupBottomSheet();
    }

    public VCBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        _setupBottomSheet();
    }

    protected VCBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        _setupBottomSheet();
    }

    private void _setupBottomSheet() {

        setContentView(getLayoutId());
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(0x00000000);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet cannot be dragged down into a hidden state.
        behavior.setHideable(false);

        //这是最外层Layout
        Window window = getWindow();
        View container = window.findViewById(R.id.container);
        container.setBackgroundColor(0x00000000); //设置遮罩为透明

    }

    public abstract int getLayoutId();

}
