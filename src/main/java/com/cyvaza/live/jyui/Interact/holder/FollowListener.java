package com.cyvaza.live.jyui.Interact.holder;

/**
 * A follow made from a row of the watched list, as {@link FollowFollowCallback} does for the follow list.
 */
class FollowListener extends FollowFollowCallback {

    FollowListener(WatchedHolder holder) {
        super(holder, holder::resetFollowUI, true);
    }
}
