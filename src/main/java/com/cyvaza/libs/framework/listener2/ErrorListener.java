/*
 * Reports a failure as a code plus a message, or a cancellation, separately.
 */
package com.cyvaza.libs.framework.listener2;

/**
 * 错误与取消回调
 */
public interface ErrorListener {
    void onError(int code, String message);
    void onCancel();
}
