package com.cyvaza.libs.framework.geetest;

/**
 * 极验初始化结果的回调
 */

public interface CaptchaListener {

    /**
     * Receives the raw init response body, since every response is accepted.
     */
    public void onSuccess(String data);

    /** {@link #onSuccess} under the name the register screen uses (its onSuccess hands it on). */
    default void onCaptchaSuccess(String data) {
    }

    public void onNetworkError();
}
