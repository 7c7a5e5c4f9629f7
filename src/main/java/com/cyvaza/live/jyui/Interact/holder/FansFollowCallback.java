package com.cyvaza.live.jyui.Interact.holder;

/**
 * A follow made from a row of the fans list, as {@link FollowFollowCallback} does for the follow list.
 */
class FansFollowCallback extends FollowFollowCallback {

    FansFollowCallback(FansHolder holder) {
        super(holder, holder::resetFollowUI, true);
    }
}
