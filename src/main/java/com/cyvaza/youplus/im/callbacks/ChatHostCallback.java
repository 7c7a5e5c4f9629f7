package com.cyvaza.youplus.im.callbacks;

import java.util.List;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * The chat page as its loaders see it: a history page loaded, a refresh done, loading and toasts.
 */
public interface ChatHostCallback {

    void onHistoryLoaded(List<CIM_ChatFields> recordList, boolean hasMore);

    void onRefreshDone(String refreshTime, boolean hasMore);

    void needShowLoading();

    void needDismissLoading();

    void showToast(String msg);

    void showErrorToast(String msg);

    void showInfoToast(String msg);
}
