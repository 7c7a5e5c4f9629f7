package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.view.View;

import syvelio.app.base.listeners.ItemClickListener;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The link mic row: its invite button opens the anchor's room asking for the mic at once, a tap
 * elsewhere opens the room; each tap is reported.
 */
class MatchItemClickListener extends ItemClickListener {

    private final LiveLinkMicMatchListItemViewHolder holder;

    MatchItemClickListener(LiveLinkMicMatchListItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View view) {
        boolean linkMic = view.getId() == R.id.live_ui_link_mic_match_item_link_btn;
        RouteBuilder.build("LSDKLiveRoom").put("roomId", holder.getData().getRoom().getRoomId())
                .put("anchorUid", holder.getData().getRoom().getAnchor().getUserId())
                .put("isQuickLinkMic", linkMic).go(holder.getFragment());
        holder.spmReport("Livemain_link", linkMic ? "invite" : "room", String.valueOf(holder.getAdapterPosition()));
    }
}
