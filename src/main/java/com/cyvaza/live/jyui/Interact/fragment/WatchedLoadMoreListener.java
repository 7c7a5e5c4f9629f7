package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The end of the watched list loads its next page.
 */
class WatchedLoadMoreListener extends ReloadListener {

    WatchedLoadMoreListener(WatchedListFragment fragment) {
        super(fragment::reload);
    }
}
