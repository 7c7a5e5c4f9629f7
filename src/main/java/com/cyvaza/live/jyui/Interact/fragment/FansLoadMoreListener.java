package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The end of the fans list loads its next page.
 */
class FansLoadMoreListener extends ReloadListener {

    FansLoadMoreListener(FansListFragment fragment) {
        super(fragment::reload);
    }
}
