package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The empty received gift list's button (go live): back to the live list.
 */
class GoToLiveClickListener extends BackToListClickListener {

    GoToLiveClickListener(GiftReceFragment fragment) {
        super(fragment);
    }
}
