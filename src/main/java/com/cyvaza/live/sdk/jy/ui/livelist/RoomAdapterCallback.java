package com.cyvaza.live.sdk.jy.ui.livelist;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** A row's kind is its room item's type (0 official service, 1 banner, 2 room, 3 advert, 5 link mic, 6 matchmaker). */
class RoomAdapterCallback extends ItemViewTypeProvider {

    private final LiveRoomListSubFragment fragment;

    RoomAdapterCallback(LiveRoomListSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemType(int position) {
        return fragment.roomListData.get(position).getItemType();
    }
}
