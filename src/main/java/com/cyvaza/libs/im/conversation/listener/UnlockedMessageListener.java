/*
 * UnlockedMessagePresenter reports an unlocked conversation that passes isValid, and any action
 * payload for a code other than 7, through these two methods.
 */
package com.cyvaza.libs.im.conversation.listener;

import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import org.json.JSONObject;

public interface UnlockedMessageListener {

    void OnUnlockedMessageSuccess(ConversationEntity newEntity);

    void OnUnlockedMessageInterceptor(JSONObject data);
}
