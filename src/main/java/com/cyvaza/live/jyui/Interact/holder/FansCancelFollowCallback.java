package com.cyvaza.live.jyui.Interact.holder;

/**
 * A follow taken back from a row of the fans list, as {@link FollowFollowCallback} does for the follow list.
 */
class FansCancelFollowCallback extends FollowFollowCallback {

    FansCancelFollowCallback(FansHolder holder) {
        super(holder, holder::resetFollowUI, false);
    }
}
