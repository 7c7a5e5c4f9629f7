package com.cyvaza.matchmaker.wires.view;

import com.cyvaza.matchmaker.wires.model.WireData;

import java.util.List;

/** The gold diamond page's daily recommendations (RecommendPresenter.requestRecommend's page). */
public interface WireView {

    void onRecommendLoaded(List<WireData> wireDataList);

    /** The backend refused: its message. */
    void onRecommendFailed(String errorMsg);

    /** No answer from the backend. */
    void showNetworkErrorPage();

    void hideNetworkErrorPage();

    void needShowLoading();

    void needDismissLoading();
}
