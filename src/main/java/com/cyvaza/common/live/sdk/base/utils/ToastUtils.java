package com.cyvaza.common.live.sdk.base.utils;

import android.content.Context;

import com.cyvaza.libs.framework.util.ToastUtil2;

/**
 * Short text toasts of the live pages and the captcha helper, on the framework's toast.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        ToastUtil2.showToast(context, message);
    }

    /** show under the name the search filter list calls. */
    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
