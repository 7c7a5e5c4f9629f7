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

    /** The toast placed yOffset px above the bottom. */
    public static void show(Context context, String message, int yOffset) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
