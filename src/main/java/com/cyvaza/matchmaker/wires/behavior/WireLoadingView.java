package com.cyvaza.matchmaker.wires.behavior;

/** 推线（{@link com.cyvaza.matchmaker.wires.presenter.PushWiresPresenter}）的进度和结果。 */
public interface WireLoadingView {

    void needShowProgress();

    void needDismissProgress();

    void showRequestFailed(String message);

    /** tag: 推出的 uid（一个，或 JSON 数组） */
    void onPushSuccess(String tag);

    void hideNetworkError(String tag);
}
