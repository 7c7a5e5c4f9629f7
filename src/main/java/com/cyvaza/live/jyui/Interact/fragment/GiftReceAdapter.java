package com.cyvaza.live.jyui.Interact.fragment;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.live.jyui.Interact.contract.RankListView;

/**
 * The rows of the received gift list, all of one kind, from its model.
 */
class GiftReceAdapter extends AdapterForFragment {

    GiftReceAdapter(Fragment fragment, RankListView view) {
        super(fragment, null, new java.util.HashMap<>(), null);
    }
}
