package com.cyvaza.live.jyui.Interact.fragment;

/**
 * A pull on the received gift list loads its first page again.
 */
class GiftReceRefreshListener extends ReloadListener {

    GiftReceRefreshListener(GiftReceFragment fragment) {
        super(fragment::reload);
    }
}
