package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.view.View;

import com.cyvaza.live.sdk.jy.ui.livelist.LiveRoomListSubFragment;

/** The advert row's close button takes the row out of the sub page's list. */
class AdvertCloseClickListener implements View.OnClickListener {

    private final LiveListAdvertViewHolder holder;

    AdvertCloseClickListener(LiveListAdvertViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.getFragment() instanceof LiveRoomListSubFragment && holder.getAdapterPosition() >= 0) {
            ((LiveRoomListSubFragment) holder.getFragment()).removeRoomItem(holder.getAdapterPosition());
        } else {
            holder.getItemView().setVisibility(View.GONE);
        }
    }
}
