package com.cyvaza.live.jyui.Interact.matchgroup.fragment.viewholder;

/**
 * A follow of a member taken back from the match group list, as {@link FocusCallback} does for a
 * follow.
 */
class CancelFocusCallback extends FocusCallback {

    CancelFocusCallback(LiveRoomMatchGroupForNormalViewHolder holder) {
        super(holder, 0);
    }
}
