package com.cyvaza.common.live.sdk.hw.ui.liveroom.callback;

import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;

import java.util.List;

/**
 * Hears an HW room's rank list: its rows (the room's anchor first), or the failed request's code.
 */
public interface RankListCallback {

    void onRankListLoaded(int response, List<RankItem> data);

    void onRankListLoadFailed(int response);
}
