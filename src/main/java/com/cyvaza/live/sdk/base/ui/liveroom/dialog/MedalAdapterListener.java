package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/**
 * The visit card's medal row: one kind of row (type 0, {@code LiveVisitCardGuardHolder}).
 */
class MedalAdapterListener extends ItemViewTypeProvider {

    MedalAdapterListener(LiveRoomVisitCardDialog dialog) {
    }
}
