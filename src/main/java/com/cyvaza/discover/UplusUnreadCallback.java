package com.cyvaza.discover;

import com.cyvaza.im.ConversationHelper;
import com.cyvaza.utils.ExpressLayoutConfig;

/** The U+ messages not read yet: kept for the discover tile (go 330999), its dot shown when some are. */
public class UplusUnreadCallback implements ConversationHelper.UnreadCallback {

    private final DiscoverFragment fragment;

    public UplusUnreadCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnreadCount(int count) {
        ExpressLayoutConfig.setUnreadCount(count);
        if (fragment.isAdded()) {
            fragment.updateRedPoint(count > 0);
        }
    }
}
