/*
 * Maps each BaseLoadingDialogFactory hook to one of this package's dialogs. Each call returns a
 * new dialog that has not been shown yet.
 */
package com.cyvaza.libs.framework.loading;

import android.app.Dialog;
import android.content.Context;

import syvelio.mage.store.loading.BaseLoadingDialogFactory;

/**
 * Loading
 */

public class LoadingDialogFactory extends BaseLoadingDialogFactory
{
    @Override
    public Dialog createLoadingDialog(Context activity)
    {
        return new LoadingDialog(activity);
    }

    @Override
    public Dialog createLoadingDialog(Context activity, String message)
    {
        // The message is kept for show(). A null or empty one falls back to "数据请求中".
        return new LoadingDialog(activity, message);
    }

    @Override
    public Dialog createNonCancelableDialog(Context activity)
    {
        return new NonCancelableLoadingDialog(activity);
    }

    @Override
    public Dialog createSlowLoadingDialog(Context activity)
    {
        // SlowLoadingDialog has no message variant and always starts with its own default text.
        return new SlowLoadingDialog(activity);
    }
}
