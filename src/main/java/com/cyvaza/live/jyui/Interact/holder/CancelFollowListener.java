package com.cyvaza.live.jyui.Interact.holder;

/**
 * A follow taken back from a row of the watched list, as {@link FollowFollowCallback} does for the follow list.
 */
class CancelFollowListener extends FollowFollowCallback {

    CancelFollowListener(WatchedHolder holder) {
        super(holder, holder::resetFollowUI, false);
    }
}
