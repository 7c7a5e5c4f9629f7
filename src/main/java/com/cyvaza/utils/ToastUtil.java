package com.cyvaza.utils;

/**
 * The name {@link ToastUtils} has in the youplus chat page.
 */
public class ToastUtil extends ToastUtils {

    public static void showRes(int messageRes, boolean isOK) {
        show(messageRes, isOK);
    }

    /** The fate circle pages' form: the string's text, shown briefly. */
    public static void show(android.content.Context context, int messageRes) {
        show(context.getString(messageRes), true);
    }

    /** The fate circle rows' form: a text, shown briefly over the fragment's page. */
    public static void showToast(androidx.fragment.app.Fragment fragment, String message) {
        show(message, true);
    }

    /** The fate circle rows' form: the string's text, shown briefly. */
    public static void showToastRes(androidx.fragment.app.Fragment fragment, int messageRes) {
        show(fragment.getString(messageRes), true);
    }
}
