package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The empty watched list's button (watch a live): back to the live list.
 */
class WatchedClickListener extends BackToListClickListener {

    WatchedClickListener(WatchedListFragment fragment) {
        super(fragment);
    }
}
