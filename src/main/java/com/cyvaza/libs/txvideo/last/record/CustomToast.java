/*
 * Keeps one centered Toast with a custom layout in an enum singleton, so repeated messages reuse
 * the same toast and text view. dismiss() cancels the toast and drops both references, and the
 * next showText builds a fresh one.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.libs.txvideo.R;

/**
 * 自定义Toast
 */
public enum CustomToast {

    INSTANCE;

    private Toast toast;
    private TextView messageView;

    public void showText(Context context, String text) {
        // The toast is built with the first caller's application context. Later calls reuse it
        // until dismiss() runs.
        if (toast == null) {
            context = context.getApplicationContext();
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

            View view = LayoutInflater.from(context).inflate(R.layout.lib_txvideo_custom_toast, null);
            messageView = view.findViewById(R.id.tv_custom_toast);

            toast.setView(view);
        }

        messageView.setText(text);
        toast.show();
    }

    public void showTextRes(Context context, int resId) {
        showText(context, context.getString(resId));
    }

    public void dismiss() {
        // Clearing messageView together with toast keeps the two paired, because showText rebuilds
        // only when toast is null and then writes into messageView.
        if (toast != null) {
            toast.cancel();
            toast = null;
            messageView = null;
        }
    }

}
