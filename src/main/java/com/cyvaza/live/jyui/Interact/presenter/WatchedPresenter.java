package com.cyvaza.live.jyui.Interact.presenter;

import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.data.OrderSourceManager;

/**
 * The watched list: the anchors whose rooms the user entered, latest first
 * (hylive/api/interact/watched).
 */
public class WatchedPresenter extends RecordListPresenter {

    public WatchedPresenter(RankListView view) {
        super(view, "hylive/api/interact/watched", "看过记录", OrderSourceManager.getInstance());
    }
}
