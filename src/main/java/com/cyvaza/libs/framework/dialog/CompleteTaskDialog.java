/*
 * Shows a description and a three-part sentence whose middle part is a clickable span that opens
 * the account page in the browser and closes the dialog. Every call to dismiss sends
 * ACTION_COMPLETE_TASK through LocalBroadcastManager, whether it comes from the close icon, the
 * span, the tap on the text view or anywhere else. Receivers therefore hear about the dialog
 * closing whichever way it happened.
 */
package com.cyvaza.libs.framework.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.util.ApiUrls;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * 描述:完成任务时,提示查看账户的弹窗
 */

public class CompleteTaskDialog extends AppCompatDialog {

    /**
     * 完成任务广播
     */
    public final static String ACTION_COMPLETE_TASK = "com.cyvaza.complete.task";

    private String desc; // 描述
    /**
     * Kept for opening the browser and for the local broadcast in dismiss.
     */
    private Context context;

    /**
     * 初始化
     *
     * @param context
     */
    public CompleteTaskDialog(Context context, String desc) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.desc = desc;
    }

    public CompleteTaskDialog(Context context, String desc, String pageName, String spm) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.desc = desc;

        // The event is reported at construction, even if the dialog is never shown.
        SpmReporter.reportCustomEvent(context, pageName, spm, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.jy_framework_dialog_complete_task);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // 设置宽度
        lp.width = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        // Window width is 80% of the display width.
        this.getWindow().setAttributes(lp);

        this.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView textView = findViewById(R.id.tv_desc);
        textView.setText(desc);

        JYFTextViewWithClickSpan textViewWithClickSpan = findViewById(R.id.tv_account);

        // Three segments are appended in order: plain, clickable, plain. Each span covers only its
        // own segment, from 0 to its length, so the styles stay separate after concatenation.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Color shared by the two plain segments.
        int strColor = Color.parseColor("#66686C");
        SpannableString spannableString = new SpannableString("您可前往");
        spannableString.setSpan(new ForegroundColorSpan(strColor), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString1 = new SpannableString("我的账户");
        // The same color is passed for both arguments. The click opens the account URL and then
        // dismisses, which also sends the broadcast.
        spannableString1.setSpan(new ColoredClickableSpan(Color.parseColor("#EB5573"), Color.parseColor("#EB5573")) {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserRouter.create().url(ApiUrls.buildAccountUrl()).open(context);
                dismiss();
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString("查看");
        spannableString2.setSpan(new ForegroundColorSpan(strColor), 0, spannableString2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.append(spannableString);
        spannable.append(spannableString1);
        spannable.append(spannableString2);
        textViewWithClickSpan.setText(spannable);
        // A tap anywhere on the view also opens the account page. This path sends
        // ACTION_COMPLETE_TASK once, from dismiss().
        textViewWithClickSpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserRouter.create().url(ApiUrls.buildAccountUrl()).open(context);
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Sent after super.dismiss(), once per dismiss call, so a repeated dismiss sends it again.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COMPLETE_TASK));
    }
}
