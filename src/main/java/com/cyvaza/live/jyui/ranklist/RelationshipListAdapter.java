package com.cyvaza.live.jyui.ranklist;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.AdapterForFragment;

import com.cyvaza.live.jyui.ranklist.view.RankListView;

/**
 * The rows of the fate list, all of one kind, from the page's {@link com.cyvaza.live.jyui.ranklist.model.RankListModel}.
 */
class RelationshipListAdapter extends AdapterForFragment {

    RelationshipListAdapter(Fragment fragment, RankListView view) {
        super(fragment, null, new java.util.HashMap<>(), null);
    }
}
