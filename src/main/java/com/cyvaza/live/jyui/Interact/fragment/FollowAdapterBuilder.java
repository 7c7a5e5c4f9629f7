package com.cyvaza.live.jyui.Interact.fragment;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.live.jyui.Interact.view.RankListView;

/**
 * The rows of the follow list, all of one kind, from the
 * {@link com.cyvaza.live.jyui.Interact.store.FollowRankStore}.
 */
class FollowAdapterBuilder extends AdapterForFragment {

    FollowAdapterBuilder(Fragment fragment, RankListView view) {
        super(fragment, null, new java.util.HashMap<>(), null);
    }
}
