package com.cyvaza.live.jyui.Interact.contract;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import java.util.List;

/**
 * A record list of the interaction record page, as its presenter answers it: the rows of a page
 * and the cursor's bean, or the failure's message.
 */
public interface RankListView {

    void onDataLoaded(List<RankListBean> result, RankOtherBean set);

    void onLoadError(String message);
}
