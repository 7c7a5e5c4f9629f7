package com.cyvaza.utils;

/**
 * The name {@link ToastUtils} has in the youplus chat page.
 */
public class ToastUtil extends ToastUtils {

    public static void showRes(int messageRes, boolean isOK) {
        show(messageRes, isOK);
    }
}
