package com.cyvaza.live.jyui.Interact.fragment;

/**
 * A pull on the subscribed list loads its first page again.
 */
class RefreshListener extends ReloadListener {

    RefreshListener(SubscriberListFragment fragment) {
        super(fragment::reload);
    }
}
