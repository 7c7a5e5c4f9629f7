package com.cyvaza.live.jyui.Interact.fragment;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.live.jyui.Interact.view.RankListView;

/**
 * The rows of the fans list, all of one kind, from its store.
 */
class FansAdapterBuilder extends AdapterForFragment {

    FansAdapterBuilder(Fragment fragment, RankListView view) {
        super(fragment, null, new java.util.HashMap<>(), null);
    }
}
