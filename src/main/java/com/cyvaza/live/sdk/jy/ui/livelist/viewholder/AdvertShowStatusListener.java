package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;

/** The advert row: its billboard shows while it has an advert, its close button when the advert allows. */
class AdvertShowStatusListener implements LiveUIBaseBillBoardLayout.AdvertShowStatusListener {

    private final LiveListAdvertViewHolder holder;

    AdvertShowStatusListener(LiveListAdvertViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void statusNoAdvert() {
        holder.getItemView().setVisibility(View.GONE);
    }

    @Override
    public void statusShow() {
        holder.getItemView().setVisibility(View.VISIBLE);
    }

    @Override
    public void statusHidden() {
        holder.getItemView().setVisibility(View.GONE);
    }

    @Override
    public void statusCloseShow(boolean closedShow) {
        holder.ivClose.setVisibility(closedShow ? View.VISIBLE : View.GONE);
    }
}
