package com.cyvaza.libs.framework.geetest;

/**
 * 极验初始化结果的回调
 */

public interface CaptchaListener {

    /**
     * Receives the raw init response body, since every response is accepted.
     */
    public void onSuccess(String data);

    public void onNetworkError();
}
