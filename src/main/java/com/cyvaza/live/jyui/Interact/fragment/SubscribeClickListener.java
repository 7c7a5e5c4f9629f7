package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The empty subscribed list's button: back to the live list to find anchors.
 */
class SubscribeClickListener extends BackToListClickListener {

    SubscribeClickListener(SubscriberListFragment fragment) {
        super(fragment);
    }
}
