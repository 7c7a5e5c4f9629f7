package com.cyvaza.live.sdk.jy.ui.overlive;

import com.cyvaza.live.sdk.base.ui.common.recommend.RecommendLiveLoader;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;

import java.util.List;

/**
 * The rooms recommended after the closed one: the page's grid shows them.
 */
class RecommendCallback implements RecommendLiveLoader.Callback {

    private final JYLiveViewerOverLiveActivity activity;

    RecommendCallback(JYLiveViewerOverLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecommend(List<LiveRecommendItem> items) {
        activity.liveListAdapter.clear();
        activity.liveListAdapter.addAll(items);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecommendFailed(String message) {
    }
}
