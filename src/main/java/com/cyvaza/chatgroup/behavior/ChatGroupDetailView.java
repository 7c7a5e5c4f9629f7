package com.cyvaza.chatgroup.behavior;

import android.content.Context;

import com.cyvaza.chatgroup.bean.GroupDetail;

/** The group detail page as its presenter sees it. */
public interface ChatGroupDetailView {
    Context getContext();

    void needShowProgress();

    void needDismissProgress();

    void showInfoToast(String text);

    void showErrorToast(String text);

    void showGroupDetail(GroupDetail groupDetail);
}
