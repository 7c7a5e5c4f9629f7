package com.cyvaza.live.jyui.Interact.fragment;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.live.jyui.Interact.contract.RankListView;

/**
 * The rows of the guard list, all of one kind, from the page's
 * {@link com.cyvaza.live.jyui.Interact.data.GuardSourceHelper}.
 */
class GuardAdapter extends AdapterForFragment {

    GuardAdapter(Fragment fragment, RankListView view) {
        super(fragment, null, new java.util.HashMap<>(), null);
    }
}
