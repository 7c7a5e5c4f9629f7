package com.cyvaza.cmn.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the common module.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
