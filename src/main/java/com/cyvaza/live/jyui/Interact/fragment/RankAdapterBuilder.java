package com.cyvaza.live.jyui.Interact.fragment;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.live.jyui.Interact.contract.RankListView;

/**
 * The rows of the subscribed list, all of one kind, from its store.
 */
class RankAdapterBuilder extends AdapterForFragment {

    RankAdapterBuilder(Fragment fragment, RankListView view) {
        super(fragment, null, new java.util.HashMap<>(), null);
    }
}
