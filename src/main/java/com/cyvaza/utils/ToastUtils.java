package com.cyvaza.utils;

import android.widget.Toast;

import syvelio.mage.AppContextHolder;

/**
 * 吐司：第二个参数说明提示的是成功（true）还是失败（false）的结果
 */
public class ToastUtils {

    public static void show(String message, boolean isOK) {
        if (message == null || message.isEmpty()) {
            return;
        }
        // A failure stays up longer than a success, so its reason can be read.
        Toast.makeText(AppContextHolder.getInstance().getContext(), message,
                isOK ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showText(String message, boolean isOK) {
        show(message, isOK);
    }

    public static void showText(String message) {
        show(message, true);
    }

    public static void showToast(String message, boolean isOK) {
        show(message, isOK);
    }

    public static void showToast(int messageRes, boolean isOK) {
        show(AppContextHolder.getInstance().getContext().getString(messageRes), isOK);
    }

    public static void show(int messageRes, boolean isOK) {
        showToast(messageRes, isOK);
    }

    public static void showRes(int messageRes, boolean isOK) {
        showToast(messageRes, isOK);
    }

    public static void showToast(int messageRes) {
        showToast(messageRes, false);
    }

    /** {@link #showToast(int, boolean)} under the name the profile photo pages call. */
    public static void showResToast(int messageRes, boolean isOK) {
        showToast(messageRes, isOK);
    }

    /** {@link #show(String, boolean)} under the name the own photo page calls. */
    public static void showTextToast(String message, boolean isOK) {
        show(message, isOK);
    }
}
