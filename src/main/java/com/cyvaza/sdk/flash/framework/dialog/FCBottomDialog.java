/*
 * Base bottom sheet dialog: every constructor inflates the subclass layout from getLayoutResId,
 * then makes the sheet frame and its surrounding container transparent and turns off hiding, so
 * the subclass layout supplies all visible background.
 */
package com.cyvaza.sdk.flash.framework.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.sdk.flash.R;

public abstract class FCBottomDialog extends BottomSheetDialog {

    public FCBottomDialog(@NonNull Context context) {
        super(context);
        setupBottomSheet();
    }

    /**
     * Called from the constructors through setupBottomSheet, before subclass field initializers
     * run, so an implementation must return the id without reading subclass instance fields.
     */
    public abstract int getLayoutResId();

    private void setupBottomSheet() {
        setContentView(getLayoutResId());

        // 背景透明，且不允许下滑隐藏
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // With hiding off, dragging the sheet down cannot hide it.
        behavior.setHideable(false);

        View outSideView = getWindow().findViewById(R.id.container);
        outSideView.setBackgroundColor(Color.TRANSPARENT);
    }

    public FCBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setupBottomSheet();
    }

    protected FCBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupBottomSheet();
    }

}
