package com.cyvaza.libs.im.conversation.listener;

import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.List;

/**
 * View contract for conversation lists: entity pages, errors, loading state and plain messages.
 */
public interface ConversationView {
    void showError(String msg);
    void showMessages(List<ConversationEntity> msgList, boolean isLoadMore, boolean isHasMore);

    /** The synced list, under the name the chat list's model takes it by (its showMessages hands it on). */
    default void OnGetConversListSuccess(List<ConversationEntity> msgList, boolean isLoadMore, boolean isHasMore) {
    }
    void setLoading(boolean isLoading);
    void showMessage(String msg);
}
