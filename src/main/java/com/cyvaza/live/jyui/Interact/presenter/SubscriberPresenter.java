package com.cyvaza.live.jyui.Interact.presenter;

import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.data.SubscribeSourceHelper;

/**
 * The subscribed list: the anchors the user follows, whose lives the user is told of
 * (hylive/api/interact/subscribe).
 */
public class SubscriberPresenter extends RecordListPresenter {

    public SubscriberPresenter(RankListView view) {
        super(view, "hylive/api/interact/subscribe", "订阅记录", SubscribeSourceHelper.getInstance());
    }
}
