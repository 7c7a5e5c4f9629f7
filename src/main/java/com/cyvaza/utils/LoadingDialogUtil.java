package com.cyvaza.utils;

import android.app.Activity;

import com.cyvaza.libs.framework.loading.LoadingDialog;

/**
 * One loading dialog at a time, over the page that asked for it.
 */
public class LoadingDialogUtil {

    private static LoadingDialog dialog;

    public static void show(Activity activity) {
        dismiss();
        dialog = new LoadingDialog(activity);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
    }
}
