package com.cyvaza.wish.presenter;

/**
 * A wish page that loads from the server: the loading dialog while a request runs, and a failed
 * request's message.
 */
public interface WishDataView {

    void needShowProgress();

    void needDismissProgress();

    void showErrorToast(String errorInfo);
}
