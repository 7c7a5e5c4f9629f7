package com.cyvaza.live.jyui.Interact.fragment;

/**
 * A pull on the fans list loads its first page again.
 */
class FansRefreshListener extends ReloadListener {

    FansRefreshListener(FansListFragment fragment) {
        super(fragment::reload);
    }
}
