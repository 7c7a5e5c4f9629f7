package com.cyvaza.live.jyui.ranklist.view;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import java.util.List;

/**
 * A rank list page: a page of rows with the cursor of the next one, or the refusal.
 */
public interface RankListView {

    void onLoadSuccess(List<RankListBean> list, RankOtherBean rankOtherBean);

    void onLoadFailed(String rsp);
}
