/*
 * Two-button dialog whose title, content, hint, button texts and backgrounds, visibility flags,
 * text size, cancel behavior, callback and payload come from a CustomDialogBuilder. The
 * constructor ties the dialog to a MageActivity's lifecycle, and onCreate inflates the layout and
 * applies the builder. A click on either button is forwarded to the builder's callback with its
 * data; onClick does not dismiss, so the callback decides that. dismiss drops the builder when it
 * is marked auto-release.
 */
package com.cyvaza.sdk.vc.framework.dialog;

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
import syvelio.framework.lifecycle.ActivityCallback;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.framework.dialog.builder.CustomDialogBuilder;

/**
 * 两个按钮的基础dialog类
 */

public class LibFFCustomDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Read in onCreate and onClick, and set to null by dismiss when auto-release is on.
     */
    private CustomDialogBuilder config;

    private TextView titleView;

    private TextView contentView;

    private TextView leftButton;

    private TextView rightButton;

    private TextView hintView;

    private View divider;

    public LibFFCustomDialog(@NonNull Context context, CustomDialogBuilder baseConfig) {
        super(context);
        this.config = baseConfig;

        // Only a MageActivity context gets the destroy hook; with any other context the dialog is
        // not dismissed automatically.
        if (context instanceof MageActivity) {

            ((MageActivity) context)
                    .addLifecycleCallback(new ActivityCallback() {
                        @Override
                        public void onPermissionResult(int permissionID) {

                        }

                        @Override
                        public void onActivityDestroy() {
                            super.onActivityDestroy();

                            // Null-checked because dismiss may already have released the builder;
                            // the callback is detached from the builder before the dialog is
                            // dismissed.
                            if (config != null) {
                                config.setCallback(null);
                            }

                            LibFFCustomDialog.this.dismiss();
                        }
                    });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去标题栏
        setContentView(R.layout.lib_fc_custom_dialog);

        titleView = findViewById(R.id.lib_framework_lg_dialog_title);
        contentView = findViewById(R.id.lib_framework_lg_dialog_content);
        leftButton = findViewById(R.id.lib_framework_lg_bt1);
        rightButton = findViewById(R.id.lib_framework_lg_bt2);
        divider = findViewById(R.id.lib_framework_lg_view);
        hintView = findViewById(R.id.lib_framework_lg_dialog_hint);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Replaces the default dialog window background with a transparent one, so only what the
        // layout draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleView.setText(config.getTitle());
        contentView.setText(config.getContent());
        hintView.setText(config.getHint());
        leftButton.setText(config.getLeftButtonText());
        rightButton.setText(config.getRightButtonText());
        leftButton.setBackgroundResource(config.getLeftButtonBackground());
        rightButton.setBackgroundResource(config.getRightButtonBackground());
        // Button text colors come from the global theme, not from the builder.
        leftButton.setTextColor(VideoChatConfig.getInstance().theme.leftButtonTextColor);
        rightButton.setTextColor(VideoChatConfig.getInstance().theme.rightButtonTextColor);

        if (config.isLeftButtonVisible()) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            // Hiding either button also hides the divider, so the divider keeps its layout
            // visibility only when both buttons stay visible.
            divider.setVisibility(View.GONE);
        }

        if (config.isRightButtonVisible()) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (config.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (config.isHintVisible()) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }

        // Zero means no size was set and the layout's size stays; any other value goes to
        // setTextSize, which treats it as scaled pixels.
        if (config.getContentTextSize() != 0) {
            contentView.setTextSize(config.getContentTextSize());
        }

        // Touch-outside and back-key cancel are switched together, so either both close the dialog
        // or neither does.
        if (config.isCancelable()) {
            setCanceledOnTouchOutside(true);//点击dailog外面vie消失
            setCancelable(true);
        } else {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

    }

    /**
     * Works only after onCreate, because leftButton is assigned there and is still null before
     * that.
     */
    public void setLeftButtonText(String text) {
        this.leftButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by view id; the callback receives this dialog and the
        // builder's data.
        if (v.getId() == R.id.lib_framework_lg_bt1) {
            if (config.getCallback() != null) {
                config.getCallback().onLeftButtonClick(this, config.getData());
            }
        } else if (v.getId() == R.id.lib_framework_lg_bt2) {
            if (config.getCallback() != null) {
                config.getCallback().onRightButtonClick(this, config.getData());
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Auto-release drops the reference so the builder's callback and data are no longer held
        // by the dialog.
        if (config != null && config.isAutoRelease()) {
            config = null;
        }
    }

}
