package com.cyvaza.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.im.ConversationHelper;

/** A U+ chat message arrived: the discover page counts the unread ones again. */
public class UplusChatReceiver extends BroadcastReceiver {

    private final DiscoverFragment fragment;

    public UplusChatReceiver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() != null) {
            new ConversationHelper(fragment.getActivity()).queryUplusUnread(new UplusUnreadCallback(fragment));
        }
    }
}
