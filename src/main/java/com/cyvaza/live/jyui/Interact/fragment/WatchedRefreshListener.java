package com.cyvaza.live.jyui.Interact.fragment;

/**
 * A pull on the watched list loads its first page again.
 */
class WatchedRefreshListener extends ReloadListener {

    WatchedRefreshListener(WatchedListFragment fragment) {
        super(fragment::reload);
    }
}
