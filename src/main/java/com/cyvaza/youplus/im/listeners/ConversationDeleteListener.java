package com.cyvaza.youplus.im.listeners;

import android.content.Context;

/**
 * Hears a youplus conversation delete: done for the uid, or failed with the message to show.
 */
public interface ConversationDeleteListener {

    Context getContext();

    void onConversationDeleted(String toastMsg, String uid);

    void onDeleteFail(String toastMsg);
}
