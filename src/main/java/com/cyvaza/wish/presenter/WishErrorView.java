package com.cyvaza.wish.presenter;

/**
 * A wish page's two messages: a failed request (error) and the server's refusal (warn).
 */
public interface WishErrorView {

    void showErrorToast(String errorInfo);

    void showWarnToast(String warnInfo);
}
