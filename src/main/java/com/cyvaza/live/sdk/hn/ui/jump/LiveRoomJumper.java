package com.cyvaza.live.sdk.hn.ui.jump;

import androidx.fragment.app.Fragment;

import syvelio.mage.jump.builder.JumpBuilder;

/** Opens the HN room of a list's row (jump name "LSDKHNLiveRoom"), with the row's room and kind. */
public class LiveRoomJumper {

    public void enterLiveRoom(Fragment fragment, String roomId, int roomType, String anchorUid, String tagId, String orderSource) {
        JumpBuilder.create("LSDKHNLiveRoom")
                .put("roomId", roomId)
                .put("roomType", roomType)
                .put("anchorUid", anchorUid)
                .put("tagId", tagId)
                .put("orderSource", orderSource)
                .go(fragment);
    }
}
