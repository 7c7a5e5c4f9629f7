package com.cyvaza.adventure.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaza.adventure.R;

/**
 * The publish page's question: which kind of task to publish ("我要悬赏" / "我要求打赏"); its close
 * mark keeps whether it asks again next time (the box).
 */
public class PublishDialog {

    private final Dialog dialog;

    public PublishDialog(Activity activity, View.OnClickListener listener) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.jy_adventure_dialog_publish);
        dialog.findViewById(R.id.btn_wanna_offer).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_wanna_seek).setOnClickListener(listener);
        dialog.findViewById(R.id.iv_close).setOnClickListener(listener);
    }

    public PublishDialog setContent(String type, String dialogTitle, String leftBtnText, String rightBtnText) {
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(dialogTitle);
        ((TextView) dialog.findViewById(R.id.btn_wanna_offer)).setText(leftBtnText);
        ((TextView) dialog.findViewById(R.id.btn_wanna_seek)).setText(rightBtnText);
        return this;
    }

    public PublishDialog show() {
        dialog.show();
        return this;
    }

    public boolean isChecked() {
        return ((CheckBox) dialog.findViewById(R.id.ckbx_ask_again)).isChecked();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Closed by its mark. */
    public void close() {
        dialog.dismiss();
    }
}
