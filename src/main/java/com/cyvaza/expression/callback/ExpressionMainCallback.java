package com.cyvaza.expression.callback;

import android.content.Context;

/**
 * 表情商城首页：表情包列表取到后刷新。
 */
public interface ExpressionMainCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void refreshAdapter();

    void showToast(String msg);
}
