package com.cyvaza.adventure.activity;

import android.content.Context;

import com.cyvaza.adventure.bean.RewardContentBean;
import com.cyvaza.adventure.viewholder.ThumbnailContentHolder;

/** The seek task's video: its cover and length; a tap plays it. */
class RewardContentItemHolder extends ThumbnailContentHolder {

    RewardContentItemHolder(ReleasedSeekRewardDetailActivity activity, Context context, RewardContentBean bean) {
        super(context, bean);
    }
}
