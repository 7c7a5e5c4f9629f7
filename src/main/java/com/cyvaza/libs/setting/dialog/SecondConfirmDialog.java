/*
 * Two-button confirmation dialog: the constructor stores a title, two button labels and a
 * callback, and onCreate inflates the layout, sizes the window, binds the three text views and
 * fills them. Tapping the left button dismisses the dialog and calls onConfirm, and tapping the
 * right one dismisses it and calls onCancel. All text is applied once in onCreate, so the fields
 * must be set before the dialog is first shown.
 */
package com.cyvaza.libs.setting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.setting.R;

public class SecondConfirmDialog extends AppCompatDialog {
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    private String titleText;
    private String leftText;
    private String rightText;
    /**
     * Both buttons call this without a null check, so it must be non-null before either one is
     * tapped.
     */
    private ConfirmCallback callback;

    public SecondConfirmDialog(Context context, String title, ConfirmCallback callback) {
        super(context, R.style.cr_dialog);
        this.titleText = title;
        this.callback = callback;
    }

    public SecondConfirmDialog(Context context, String title, String leftText, String rightText, ConfirmCallback callback) {
        super(context, R.style.cr_dialog);
        this.titleText = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_setting_dialog_second_confirm_dialog);
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        // The window width is 80% of the display width, truncated to int; a 1080-pixel display
        // gives 864 pixels.
        mParams.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(mParams);

        // This must follow setContentView, because the lookups in bindViews search the content
        // view set there and find nothing before it.
        bindViews();
        fillTexts();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);

        // The dialog is dismissed before the callback runs, so it is already closing even if the
        // callback throws or opens another dialog.
        leftView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 关闭弹窗
                dismiss();
                // 执行回调方法
                callback.onConfirm();
            }
        });

        rightView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 关闭弹窗
                dismiss();
                // 执行回调方法
                callback.onCancel();
            }
        });
    }

    private void fillTexts() {
        titleView.setText(titleText);
        leftView.setText(leftText);
        rightView.setText(rightText);
    }

    /**
     * The left button maps to onConfirm and the right one to onCancel. Closing the dialog by back
     * press or outside touch calls neither.
     */
    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }

}
