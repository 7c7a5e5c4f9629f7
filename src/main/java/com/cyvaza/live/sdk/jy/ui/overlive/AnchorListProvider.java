package com.cyvaza.live.sdk.jy.ui.overlive;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/**
 * The viewer's closed-room page's grid: every row is a recommended room (type 0).
 */
class AnchorListProvider extends ItemViewTypeProvider {

    private final JYLiveViewerOverLiveActivity activity;

    AnchorListProvider(JYLiveViewerOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }
}
