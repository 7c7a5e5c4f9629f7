package com.cyvaza.matchmaker.wires.behavior;

/**
 * 推线（{@link com.cyvaza.matchmaker.wires.presenter.PushWiresPresenter}）的进度和结果。
 * The gold diamond page's rows implement it under other names (showToast, onWiresPulled,
 * showMessage): the presenter's three calls hand on to those unless overridden.
 */
public interface WireLoadingView {

    void needShowProgress();

    void needDismissProgress();

    default void showRequestFailed(String message) {
        showToast(message);
    }

    /** tag: 推出的 uid（一个，或 JSON 数组） */
    default void onPushSuccess(String tag) {
        onWiresPulled(tag);
    }

    default void hideNetworkError(String tag) {
    }

    default void showToast(String message) {
    }

    default void onWiresPulled(String taskID) {
    }

    default void showMessage(String message) {
    }
}
