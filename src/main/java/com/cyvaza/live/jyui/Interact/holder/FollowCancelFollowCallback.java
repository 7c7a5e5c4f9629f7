package com.cyvaza.live.jyui.Interact.holder;

/**
 * A follow taken back from a row of the follow list (live_ui_ranklist_un_un_follow), as
 * {@link FollowFollowCallback} does for a follow.
 */
class FollowCancelFollowCallback extends FollowFollowCallback {

    FollowCancelFollowCallback(FollowHolder holder) {
        super(holder, holder::resetFollowUI, false);
    }
}
