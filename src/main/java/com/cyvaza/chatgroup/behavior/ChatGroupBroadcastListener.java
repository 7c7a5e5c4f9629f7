package com.cyvaza.chatgroup.behavior;

import android.content.Intent;

/** Hears the broadcasts a chat group page registers for. */
public interface ChatGroupBroadcastListener {
    void onBroadcastReceived(String action, Intent intent);
}
