package com.cyvaza.expression.callback;

import android.content.Context;

import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

/**
 * 表情包详情：详情取到后交给页面（取不到为 null）。
 */
public interface ExpressionDetailCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onPackageLoaded(ExpressionPackageInfo packageInfo);

    void showToast(String msg);
}
