package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The end of the received gift list loads its next page.
 */
class GiftReceLoadMoreListener extends ReloadListener {

    GiftReceLoadMoreListener(GiftReceFragment fragment) {
        super(fragment::reload);
    }
}
