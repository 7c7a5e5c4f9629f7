package com.cyvaza.utils;

import android.app.Activity;
import android.content.Context;

import syvelio.mage.store.loading.MageLoading;

/**
 * 加载对话框：app 唯一的加载框 {@link MageLoading}
 */
public class ProgressDialogUtil {

    /**
     * Only a screen can show the dialog; another context shows none.
     */
    public static void show(Context context) {
        if (context instanceof Activity) {
            MageLoading.getInstance().show((Activity) context);
        }
    }

    /** {@link #show} under the name the complete-info rows call. */
    public static void showProgressDialog(Context context) {
        show(context);
    }

    /** The loading dialog for the work the message names (the dialog shows no text). */
    public static void showWithMessage(Context context, int messageRes) {
        show(context);
    }

    /** {@link #showWithMessage} under the name the matchmaker's push calls. */
    public static void show(Context context, int messageRes) {
        showWithMessage(context, messageRes);
    }

    public static void dismiss() {
        MageLoading.getInstance().dismiss();
    }

    public static void destroy() {
        dismiss();
    }

    /** show, under the name the onlooker voice rows call. */
    public static void showProgress(Context context) {
        show(context);
    }

    /** dismiss, under the name the onlooker voice rows call. */
    public static void dismissProgress() {
        dismiss();
    }

    /** {@link #show} under the name the recommended users page calls. */
    public static void showLoadingDialog(Context context) {
        show(context);
    }
}
