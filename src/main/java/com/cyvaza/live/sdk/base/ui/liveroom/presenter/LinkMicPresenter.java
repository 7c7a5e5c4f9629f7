package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The room's link-mic seats: the users on the mic and the users waiting in the mic queue (by user
 * id). A refresh drops from the queue the users who are on the mic already.
 */
public class LinkMicPresenter {

    private final Set<String> onMic = new LinkedHashSet<>();
    private final Set<String> queue = new LinkedHashSet<>();

    public boolean isOnMic(String userId) {
        return userId != null && onMic.contains(userId);
    }

    public boolean isInMicQueue(String userId) {
        return userId != null && queue.contains(userId);
    }

    public void refresh() {
        queue.removeAll(onMic);
    }

    void clear() {
        onMic.clear();
        queue.clear();
    }
}
