package com.cyvaza.live.jyui.Interact.fragment;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * A pull on the sent gift list loads its first page again.
 */
class GiftSendRefreshListener implements OnRefreshListener {

    private final GiftSendFragment fragment;

    GiftSendRefreshListener(GiftSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.reload(true);
    }
}
