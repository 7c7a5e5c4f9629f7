package com.cyvaza.live.jyui.Interact.holder;

/**
 * A follow made from a row of the subscribed list, as {@link FollowFollowCallback} does for the follow list.
 */
class FollowCallback extends FollowFollowCallback {

    FollowCallback(SubscriberdHolder holder) {
        super(holder, holder::resetFollowUI, true);
    }
}
