package com.cyvaza.live.jyui.Interact.fragment;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.live.jyui.Interact.contract.RankListView;

/**
 * The rows of the sent gift list, all of one kind, from the page's
 * {@link com.cyvaza.live.jyui.ranklist.model.RankListModel}.
 */
class GiftSendAdapter extends AdapterForFragment {

    GiftSendAdapter(Fragment fragment, RankListView view) {
        super(fragment, null, new java.util.HashMap<>(), null);
    }
}
