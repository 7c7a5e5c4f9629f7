package com.cyvaza.libs.im.chatdetail.callback;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.util.List;

/**
 * What the chat page hears of a synced page of history ({@link com.cyvaza.libs.im.chatdetail.input.SyncPresenter}):
 * the loader's answers, under the page's names.
 */
public interface SyncCallback extends HistoryCallback {

    void onGetMessageListSuccess(List<ChatMessage> messages, boolean needSetRead, boolean isClearDB, boolean canLoadMore);

    void onSetReadSuccess(String msg, boolean loadVip);

    void onLoadError();

    void onSyncSuccess(String msg, boolean isRefresh);

    /** A refresh (not a further page) is to be marked read. */
    @Override
    default void onSuccess(List<ChatMessage> messages, boolean loadMore, boolean isDeleted, boolean hasMore) {
        onGetMessageListSuccess(messages, !loadMore, isDeleted, hasMore);
    }

    @Override
    default void onLoadFinished() {
    }

    @Override
    default void onRequestError(String message, boolean loadMore) {
        onLoadError();
    }

    /** The server's answer with its message: the message is shown, the loading ends. */
    @Override
    default void onRequestFailed(String message, boolean loadMore) {
        onSyncSuccess(message, !loadMore);
        onLoadError();
    }
}
