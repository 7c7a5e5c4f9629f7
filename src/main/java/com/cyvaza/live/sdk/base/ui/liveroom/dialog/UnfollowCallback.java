package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

/**
 * An unfollow from the visit card: the card shows the user no longer followed, or the refusal.
 */
class UnfollowCallback extends FollowCallback {

    UnfollowCallback(LiveRoomVisitCardDialog dialog) {
        super(dialog);
    }

    @Override
    boolean followedAfter() {
        return false;
    }
}
