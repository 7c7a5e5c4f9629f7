package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/**
 * The entertainment list's row types: a title (0), the no-followed-room row (1), a room (2), the
 * no-room row (3).
 */
class RecreationListViewTypeCallback extends ItemViewTypeProvider {

    private final HNLiveBlindRecreationListFragment fragment;

    RecreationListViewTypeCallback(HNLiveBlindRecreationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemType(int position) {
        RecommendItem.RecreationListItemHeader header = fragment.listModel.get(position).getHeader();
        if (header.getTitle() != null) {
            return 0;
        }
        if (header.getEmptyType() == 1) {
            return 1;
        }
        return header.getEmptyType() == 2 ? 3 : 2;
    }
}
