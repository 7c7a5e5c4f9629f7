/*
 * Wraps a caller-supplied view in a Dialog using the cr_dialog style, sizes its window to a
 * fraction of the display width (and, in showDialogWithSize, height), places it by gravity and
 * shows it at once. The setters for cancelable, cancel-on-touch-outside and the cancel listener
 * only store values that the next show call reads, so they must be called before it. Each show
 * call builds a new Dialog and replaces the stored one, which dismiss, cancel and isShowing then
 * act on; an earlier dialog is not dismissed by the helper.
 */
package com.cyvaza.libs.framework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cyvaza.libs.framework.R;

public class DialogHelper {
    private Dialog dialog;
    private View contentView;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = false;
    private DialogInterface.OnCancelListener cancelListener;

    public DialogHelper() {

    }

    /**
     * These three shortcuts all centre the dialog; the first two never apply a system window type,
     * and the width fraction defaults to 0.8.
     */
    public Dialog showDialog(Context mContext, View dialogView) {
        return showDialogWithGravity(mContext, dialogView, 0.8f, Gravity.CENTER, false);
    }

    public Dialog showDialogWithWidth(Context mContext, View dialogView, float width) {
        return showDialogWithGravity(mContext, dialogView, width, Gravity.CENTER, false);
    }

    public Dialog showDialogWithSystemAlert(Context mContext, View dialogView, boolean isSystem) {
        return showDialogWithGravity(mContext, dialogView, 0.8f, Gravity.CENTER, isSystem);
    }

    public Dialog showDialogWithGravity(Context mContext, View dialogView, float width, int gravity, boolean isSystem) {
        contentView = dialogView;
        dialog = new Dialog(mContext, R.style.cr_dialog);
        dialog.setCancelable(cancelable);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        // Width is a fraction of the display width in pixels, truncated: on a 1080-pixel-wide
        // display 0.8 gives 864. It is set both as the view's minimum width and as the window
        // width.
        dialogView.setMinimumWidth((int) (display.getWidth() * width));
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * width);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(gravity);
        // A system window type is applied only when the context is not an Activity; with an
        // Activity the flag has no effect.
        if (isSystem && !(mContext instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public Dialog showDialogWithSize(Context mContext, View dialogView, float width, float height, int gravity, boolean isSystem) {
        contentView = dialogView;
        dialog = new Dialog(mContext, R.style.cr_dialog);
        dialog.setCancelable(cancelable);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        dialogView.setMinimumWidth((int) (display.getWidth() * width));
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * width);
        // Height follows the same rule: 0.5 on a 1920-pixel-tall display gives 960.
        params.height = (int) (display.getHeight() * height);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(gravity);
        if (isSystem && !(mContext instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        // Both act only on the dialog from the latest show call, and only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        this.cancelListener = l;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
