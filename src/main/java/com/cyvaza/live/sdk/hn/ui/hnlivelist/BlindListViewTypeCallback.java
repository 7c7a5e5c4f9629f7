package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** Every row of the friends list is a room (type 0). */
class BlindListViewTypeCallback extends ItemViewTypeProvider {

    BlindListViewTypeCallback(HNLiveBlindListFragment fragment) {
    }
}
