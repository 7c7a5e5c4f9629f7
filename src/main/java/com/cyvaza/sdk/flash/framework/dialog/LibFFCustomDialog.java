/*
 * Generic message dialog with up to two buttons, driven by a CustomDialogParams object. The
 * constructor stores the params and, when the host is a MageActivity, registers a lifecycle
 * callback. onCreate inflates the layout and copies title, content, hint, button texts,
 * backgrounds, visibility, content size and cancelability from the params. Button clicks go to the
 * params' click callback with its tag, and dismiss drops params marked for auto release.
 */
package com.cyvaza.sdk.flash.framework.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.framework.dialog.params.CustomDialogParams;

public class LibFFCustomDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView rightButton;
    private View divider;
    private TextView leftButton;
    private TextView hintView;
    private TextView contentView;
    private TextView titleView;

    CustomDialogParams params;

    /**
     * Writes straight to the view, so it only works after onCreate has bound leftButton; before
     * that the field is null.
     */
    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public LibFFCustomDialog(@NonNull Context context, CustomDialogParams params) {
        super(context);
        this.params = params;

        // Hosts that are not a MageActivity get no lifecycle callback.
        if (context instanceof MageActivity) {
            ((MageActivity) context).addLifecycleCallback(new CustomDialogLifecycle(this));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // With auto release the params are discarded on dismiss, so onCreate and onClick, which
        // read them directly, must not run again afterwards.
        if (params != null) {
            if (params.isAutoRelease()) {
                params = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, and the dialog stays open after either click, so
        // closing is left to the callback.
        if (v.getId() == R.id.lib_framework_lg_bt1) {
            if (params.getClickCallback() != null) {
                params.getClickCallback().onLeftClick(this, params.getTag());
            }
        } else if (v.getId() == R.id.lib_framework_lg_bt2) {
            if (params.getClickCallback() != null) {
                params.getClickCallback().onRightClick(this, params.getTag());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.lib_fc_custom_dialog);

        titleView = (TextView) findViewById(R.id.lib_framework_lg_dialog_title);
        contentView = (TextView) findViewById(R.id.lib_framework_lg_dialog_content);
        leftButton = (TextView) findViewById(R.id.lib_framework_lg_bt1);
        rightButton = (TextView) findViewById(R.id.lib_framework_lg_bt2);
        divider = findViewById(R.id.lib_framework_lg_view);
        hintView = (TextView) findViewById(R.id.lib_framework_lg_dialog_hint);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Dialog背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 加载标题
        titleView.setText(params.getTitle());

        contentView.setText(params.getContent());

        hintView.setText(params.getHint());

        leftButton.setText(params.getLeftText());

        rightButton.setText(params.getRightText());

        leftButton.setBackgroundResource(params.getLeftBackgroundRes());
        rightButton.setBackgroundResource(params.getRightBackgroundRes());
        // Text colors come from the global SDK config rather than the params, so every custom
        // dialog shares them.
        leftButton.setTextColor(FlashSdk.getInstance().config.dialogBtn1Color);
        rightButton.setTextColor(FlashSdk.getInstance().config.dialogBtn2Color);

        // 左边按钮是否可见
        if (params.isLeftVisible()) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            // The divider is hidden when either button is hidden and is never set visible here, so
            // it shows only when both buttons do and the layout leaves it visible.
            divider.setVisibility(View.GONE);
        }

        // 右边按钮是否可见
        if (params.isRightVisible()) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // 标题是否可见
        if (params.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // 提示是否可见
        if (params.isHintVisible()) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }

        // 内容字号
        if (params.getContentTextSize() != 0) {
            contentView.setTextSize(params.getContentTextSize());
        }

        // One flag drives both outside-touch and back-key cancelling, so they are always on or off
        // together.
        if (params.isCancelable()) {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        } else {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }
}
