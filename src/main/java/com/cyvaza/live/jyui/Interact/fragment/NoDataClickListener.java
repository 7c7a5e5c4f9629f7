package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The empty fans list's button (go live): back to the live list.
 */
class NoDataClickListener extends BackToListClickListener {

    NoDataClickListener(FansListFragment fragment) {
        super(fragment);
    }
}
