package com.cyvaza.sdk.flash.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 闪聊页面的提示
 */
public class FlashToast {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
