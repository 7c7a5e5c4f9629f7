package com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.liveroomemotionlist;

import android.view.View;

/**
 * A tap on an emoticon of the wall: one more in this burst's badge, which pops, and the click sent.
 */
class EmotionClickListener implements View.OnClickListener {

    private final JYLiveRoomEmotionListAdapter adapter;
    private final int position;
    private final JYLiveRoomEmotionListAdapter.EmotionViewHolder holder;

    EmotionClickListener(JYLiveRoomEmotionListAdapter adapter, int position, JYLiveRoomEmotionListAdapter.EmotionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (position >= EmotionManager.getInstance().getEmotionList().size()) {
            return;
        }
        EmotionManager.getInstance().getEmotionList().get(position).badgeCount++;
        adapter.bindCountBadge(holder, position);
        adapter.sendEmotionClick(position);
    }
}
