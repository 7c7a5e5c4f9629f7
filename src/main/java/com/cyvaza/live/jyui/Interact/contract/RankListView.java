package com.cyvaza.live.jyui.Interact.contract;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import java.util.List;

/**
 * A record list of the interaction record page, as its presenter answers it: the rows of a page
 * and the cursor's bean, or the failure's message. The lists take the answer under one of two names
 * each (onDataLoaded or onRankListLoaded, onLoadError or onLoadFailed); the other hands on to it.
 */
public interface RankListView {

    default void onDataLoaded(List<RankListBean> result, RankOtherBean set) {
        onRankListLoaded(result, set);
    }

    default void onRankListLoaded(List<RankListBean> result, RankOtherBean set) {
        onDataLoaded(result, set);
    }

    default void onLoadError(String message) {
        onLoadFailed(message);
    }

    default void onLoadFailed(String message) {
        onLoadError(message);
    }
}
