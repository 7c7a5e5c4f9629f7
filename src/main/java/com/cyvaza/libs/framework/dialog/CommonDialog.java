/*
 * Two-button prompt dialog driven by a DialogConfig. The title and the config's two buttons fill
 * the layout; each button dismisses the dialog and then hands its DialogButton to the
 * ActionListener, while the close view only dismisses. Construction may report a custom event.
 * onCreate sizes the window and must run initViews before bindData, because bindData writes into
 * the views found there.
 */
package com.cyvaza.libs.framework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 描述：通用弹窗
 */

public class CommonDialog extends AppCompatDialog {

    private TextView titleView;
    private TextView leftView;
    private TextView rightView;

    /**
     * bindData reads this without a null check, so it must be non-null by the time the dialog is
     * shown.
     */
    private DialogConfig dialogInfo;
    private DialogButton leftItem;
    private DialogButton rightItem;

    private ActionListener listener;

    public CommonDialog(Context context, DialogConfig dialog, ActionListener listener) {

        super(context, R.style.cr_dialog);

        this.dialogInfo = dialog;
        this.listener = listener;

        // 提交管道
        if (dialog != null && !StringUtil2.isEmpty(dialog.getContent()) && dialog.getContent().contains("|")) {
            // Only content containing "|" goes to the pipe reporter, and this happens at
            // construction, not when the dialog is shown.
            SpmReporter.reportCustomEventFromPipe(getContext(), dialog.getContent());
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jy_framework_dialog_normal_dialog);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // 设置宽度
        lp.width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        // Width is 90% of the display width and takes effect once the attributes are written back.
        this.getWindow().setAttributes(lp);

        initViews();
        bindData();
    }

    private void initViews() {

        titleView = (TextView) this.findViewById(R.id.tv_title);
        leftView = (TextView) this.findViewById(R.id.tv_left);
        rightView = (TextView) this.findViewById(R.id.tv_right);

        leftView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                // Dismisses first, then notifies; leftItem is still null here unless the config
                // had exactly two buttons.
                listener.onLeftClick(leftItem);
            }
        });

        rightView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                // Same order as the left button; rightItem is the config's second button or null.
                listener.onRightClick(rightItem);
            }
        });

        this.findViewById(R.id.close_view).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

    }

    private void bindData() {
        titleView.setText(dialogInfo.getTitle());

        // Buttons are bound only when the list holds exactly two entries; otherwise the labels are
        // left untouched and both items stay null.
        if (dialogInfo.getButtons().size() == 2) {
            leftItem = dialogInfo.getButtons().get(0);
            leftView.setText(leftItem.getType());
            rightItem = dialogInfo.getButtons().get(1);
            rightView.setText(rightItem.getType());

        }

    }

    /**
     * 监听器
     */
    public interface ActionListener {
        void onLeftClick(DialogButton leftItem);

        void onRightClick(DialogButton rightItem);
    }

}
