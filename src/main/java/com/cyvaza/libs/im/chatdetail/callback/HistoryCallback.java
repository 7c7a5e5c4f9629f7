/*
 * Receives the outcome of a history load: parsed messages with paging and deletion flags, a finish
 * signal, or error text.
 */
package com.cyvaza.libs.im.chatdetail.callback;

import java.util.List;

import com.cyvaza.sdk.im.db.entity.ChatMessage;

public interface HistoryCallback {
    void onSuccess(List<ChatMessage> messages, boolean loadMore, boolean isDeleted, boolean hasMore);
    void onLoadFinished();
    void onRequestError(String message, boolean loadMore);
    void onRequestFailed(String message, boolean loadMore);
}
