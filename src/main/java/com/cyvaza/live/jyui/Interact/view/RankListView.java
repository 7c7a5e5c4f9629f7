package com.cyvaza.live.jyui.Interact.view;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import java.util.List;

/**
 * The follow list as its presenter answers it: the rows of a page, or the failure's message.
 */
public interface RankListView {

    void onDataLoaded(List<RankListBean> dataList, RankOtherBean otherBean);

    void onRequestFailed(String msg);
}
