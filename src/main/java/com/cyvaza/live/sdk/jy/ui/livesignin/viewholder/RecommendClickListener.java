package com.cyvaza.live.sdk.jy.ui.livesignin.viewholder;

import android.view.View;

import syvelio.mage.router.builder.RouteBuilder;

/** A recommended room tapped after signing in: its room opens (LSDKLiveRoom) and the dialog closes. */
class RecommendClickListener implements View.OnClickListener {

    private final LiveSignInRecommendViewHolder holder;

    RecommendClickListener(LiveSignInRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RouteBuilder.build("LSDKLiveRoom").put("roomId", holder.getData().getRoomId()).go(holder.getFragment());
        holder.getFragment().dismissAllowingStateLoss();
    }
}
