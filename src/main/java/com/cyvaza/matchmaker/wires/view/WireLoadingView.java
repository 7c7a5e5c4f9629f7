package com.cyvaza.matchmaker.wires.view;

/**
 * The gold diamond page's wire sending: {@link com.cyvaza.matchmaker.wires.behavior.WireLoadingView}
 * under this page's names (a refusal is onSendFailed, a sent wire onSendSuccess).
 */
public interface WireLoadingView extends com.cyvaza.matchmaker.wires.behavior.WireLoadingView {

    void onSendFailed(String errorMsg);

    void onSendSuccess(String callBack);

    void onNetworkError(String callBack);

    void hideNetworkErrorPage();

    @Override
    default void showRequestFailed(String message) {
        onSendFailed(message);
    }

    @Override
    default void onPushSuccess(String tag) {
        onSendSuccess(tag);
    }

    @Override
    default void hideNetworkError(String tag) {
        hideNetworkErrorPage();
    }
}
