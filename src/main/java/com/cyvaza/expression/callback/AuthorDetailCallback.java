package com.cyvaza.expression.callback;

import android.content.Context;

import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

import java.util.ArrayList;

/**
 * 作者详情：作者的表情包取到后接在列表后面。
 */
public interface AuthorDetailCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void addPackages(ArrayList<ExpressionPackageInfo> dataList);

    void refreshAdapter();
}
