package com.cyvaza.live.jyui.Interact.holder;

/**
 * A follow taken back from a row of the subscribed list, as {@link FollowFollowCallback} does for the follow list.
 */
class CancelFollowCallback extends FollowFollowCallback {

    CancelFollowCallback(SubscriberdHolder holder) {
        super(holder, holder::resetFollowUI, false);
    }
}
