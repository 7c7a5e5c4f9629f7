/*
 * Single-button message dialog that reuses the two-button confirm layout. The message passed to
 * the constructor is shown in the title view, the left button and the divider are hidden, and the
 * right button becomes an OK button that only dismisses the dialog. The window is sized the same
 * way as the confirm dialog, at 80% of the display width.
 */
package com.cyvaza.libs.setting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.setting.R;

/**
 * 弹窗信息提示
 */

public class ShowMsgDialog extends AppCompatDialog {

    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    private String messageText;
    private DialogCallback callback;


    public ShowMsgDialog(Context context, String msgStr) {
        super(context, R.style.cr_dialog);
        this.messageText = msgStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_setting_dialog_second_confirm_dialog);
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        mParams.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(mParams);

        bindViews();
        fillText();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        leftView = (TextView) findViewById(R.id.tv_left);
        leftView.setVisibility(View.GONE);
        rightView = (TextView) findViewById(R.id.tv_right);
        leftView.setVisibility(View.GONE);
        // The view with id line is hidden along with the left button, leaving the right button as
        // the only visible action.
        View view = findViewById(R.id.line);
        view.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightView.getLayoutParams();
        // This anchors the right button's left edge to parent_layout by editing its existing
        // params object in place.
        layoutParams.leftToLeft = R.id.parent_layout;
        // The label is fixed here and replaces any text from the layout; fillText only sets the
        // title view.
        rightView.setText("确定");
        // No callback runs on a tap; the dialog only closes.
        rightView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 关闭弹窗
                dismiss();
            }
        });
    }

    private void fillText() {
        titleView.setText(messageText);
    }

    public interface DialogCallback {
        void onConfirm();
        void onCancel();
    }
}
