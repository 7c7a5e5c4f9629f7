package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import com.cyvaza.live.protocol.model.LiveUser;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The room's link-mic seats: the users on the mic, the users waiting in the mic queue (applying),
 * the applications the anchor accepted (connecting) and the users the anchor invited (by user id).
 * A refresh drops from the queue the users who are on the mic already.
 */
public class LinkMicPresenter {

    private final Set<String> onMic = new LinkedHashSet<>();
    private final Set<String> queue = new LinkedHashSet<>();
    private final Set<String> connecting = new LinkedHashSet<>();
    private final Set<String> invited = new LinkedHashSet<>();

    public boolean isOnMic(String userId) {
        return userId != null && onMic.contains(userId);
    }

    public boolean isInMicQueue(String userId) {
        return userId != null && queue.contains(userId);
    }

    public boolean isConnecting(String userId) {
        return userId != null && connecting.contains(userId);
    }

    public boolean isInvited(String userId) {
        return userId != null && invited.contains(userId);
    }

    /** The anchor takes the user's application: from the queue to connecting. */
    public void acceptApply(LiveUser user) {
        if (queue.remove(user.getUserId())) {
            connecting.add(user.getUserId());
        }
    }

    /** The anchor invites the user to the mic (the mic's position and modes as given). */
    public void invite(LiveUser user, int position, int audioMode, int videoMode) {
        invited.add(user.getUserId());
    }

    /** The user is put off the mic, out of the queue and the invitations. */
    public void kickOut(LiveUser user) {
        onMic.remove(user.getUserId());
        queue.remove(user.getUserId());
        connecting.remove(user.getUserId());
        invited.remove(user.getUserId());
    }

    public void refresh() {
        queue.removeAll(onMic);
    }

    void clear() {
        onMic.clear();
        queue.clear();
        connecting.clear();
        invited.clear();
    }
}
