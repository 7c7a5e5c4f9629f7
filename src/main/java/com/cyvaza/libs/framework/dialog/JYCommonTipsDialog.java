/*
 * Tips dialog that shows a content string with a cancel button and a confirm button, both of which
 * dismiss it. Only the confirm button then calls ConfirmListener, and only when one was given. The
 * constructor taking a page name and spm reports a custom event at construction and leaves the
 * listener null.
 */
package com.cyvaza.libs.framework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.util.SpmReporter;

public class JYCommonTipsDialog extends AppCompatDialog {

    private Context context;
    private String content;
    private ConfirmListener listener;

    public JYCommonTipsDialog(Context context, String content, ConfirmListener listener) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.content = content;
        this.listener = listener;

    }

    public JYCommonTipsDialog(Context context, String content, String pageName, String spm) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.content = content;

        SpmReporter.reportCustomEvent(context, pageName, spm, "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.jy_fragment_common_tips_dialog);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // 设置宽度
        lp.width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);

        // Window width is 80% of the display width.
        this.getWindow().setAttributes(lp);

        TextView textView = findViewById(R.id.tv_content);
        textView.setText(content);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Needed because the reporting constructor never sets a listener.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface ConfirmListener {
        /**
         * Called after the dialog has already been dismissed.
         */
        void onConfirm();
    }
}
