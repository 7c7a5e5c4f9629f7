package com.cyvaza.live.jyui.Interact.fragment;

import com.cyvaza.common.live.sdk.jy.ui.interact.coverage.CoverageLayoutHelper;

/**
 * The subscribed list's layer button (the privilege's pay page opened): the list loads again when
 * the page is shown next, until an answer comes without the layer.
 */
class LayerCallback implements CoverageLayoutHelper.BuyCallback {

    private final SubscriberListFragment fragment;

    LayerCallback(SubscriberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionDone() {
        fragment.needRefresh = true;
    }
}
