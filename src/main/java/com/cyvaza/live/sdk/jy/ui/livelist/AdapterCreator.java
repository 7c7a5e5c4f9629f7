package com.cyvaza.live.sdk.jy.ui.livelist;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The channel page's rows: a row's kind is its room item's type. */
class AdapterCreator extends ItemViewTypeProvider {

    private final LiveRoomListChannelFragment fragment;

    AdapterCreator(LiveRoomListChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemType(int position) {
        return fragment.roomListData.get(position).getType();
    }
}
