package com.cyvaza.matchmaker.wires.behavior;

import com.cyvaza.matchmaker.wires.bean.WireData;

import java.util.List;

/** 推荐拉线页（{@link com.cyvaza.matchmaker.wires.presenter.RecommendPresenter} 的页面）。 */
public interface WireView {

    void onDataLoaded(List<WireData> data);

    void needShowLoading();

    void needDismissLoading();

    /** 后台拒绝：页面收起列表 */
    void showNetworkFailure();

    /** 没有连上后台：网络异常页 */
    void showNetworkErrorDisabled();

    void showToast(String msg);
}
