package com.cyvaza.live.jyui.Interact.matchgroup.fragment;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/**
 * The match group list's row kinds: the head row (0), a member (1).
 */
class MatchGroupAdapterCallback extends ItemViewTypeProvider {

    private final LiveRoomMatchGroupForNormalFragment fragment;

    MatchGroupAdapterCallback(LiveRoomMatchGroupForNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemType(int position) {
        return fragment.dataManager.getItem(position).getHeadInfo() != null ? 0 : 1;
    }
}
