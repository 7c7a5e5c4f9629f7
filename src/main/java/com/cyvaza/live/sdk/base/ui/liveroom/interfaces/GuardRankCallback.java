package com.cyvaza.live.sdk.base.ui.liveroom.interfaces;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import java.util.List;

/**
 * The answer of a guard rank page: its rows and whether the user guards the rank's owner ("1").
 */
public interface GuardRankCallback {

    void onGuardRankLoaded(List<RankListBean> dataList, String isGuard);

    void onGuardRankFailed(String msg);
}
