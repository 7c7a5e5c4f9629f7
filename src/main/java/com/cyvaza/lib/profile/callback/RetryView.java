/*
 * Retry hooks: one to retry, and one that reports a retry error message.
 */
package com.cyvaza.lib.profile.callback;

public interface RetryView {
    void onRetry();

    void onRetryError(String error);
}
