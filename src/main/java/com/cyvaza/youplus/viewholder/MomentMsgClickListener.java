package com.cyvaza.youplus.viewholder;

import android.content.Intent;
import android.view.View;

/** A message row tapped: its moment's video plays (the single video page, by the moment's id). */
class MomentMsgClickListener implements View.OnClickListener {

    private final MomentMsgViewHolder holder;

    MomentMsgClickListener(MomentMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(holder.getActivity(), "com.cyvaza.youplus.moment.activity.UPSingleVideoPlayerActivity")
                .putExtra("id", holder.getData().momentId);
        holder.getActivity().startActivity(intent);
    }
}
