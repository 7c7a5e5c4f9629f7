package com.cyvaza.utils;

import android.content.Context;

/** The loading dialog under the name the profile pages use: {@link ProgressDialogUtil}. */
public class LoadingUtil {

    public static void show(Context context) {
        ProgressDialogUtil.show(context);
    }

    public static void dismiss() {
        ProgressDialogUtil.dismiss();
    }
}
