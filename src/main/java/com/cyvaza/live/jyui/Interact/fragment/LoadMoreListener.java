package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The end of the subscribed list loads its next page.
 */
class LoadMoreListener extends ReloadListener {

    LoadMoreListener(SubscriberListFragment fragment) {
        super(fragment::reload);
    }
}
