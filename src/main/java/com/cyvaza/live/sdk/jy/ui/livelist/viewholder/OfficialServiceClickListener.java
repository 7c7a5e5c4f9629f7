package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.view.View;

import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.util.StringUtils;

/** The official service row opens the room its message names, if any. */
class OfficialServiceClickListener implements View.OnClickListener {

    private final LiveListOfficialServiceViewHolder holder;

    OfficialServiceClickListener(LiveListOfficialServiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String roomId = holder.getData().getRoomInfo().getRoomId();
        if (!StringUtils.isEmpty(roomId)) {
            RouteBuilder.build("LSDKLiveRoom").put("roomId", roomId).go(holder.getFragment());
        }
    }
}
