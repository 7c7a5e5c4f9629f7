/*
 * Stores the page's verification result string in the owning page's verifyResult field, which
 * starts as an empty string. Nothing in this bridge reads it back.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

/**
 * 验证信息
 */
public class BaseWebActivity$VerifyInfo {
    final BaseWebActivity activity;

    public BaseWebActivity$VerifyInfo(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 回调结果
     */
    @JavascriptInterface
    public void onResultVerify(String verifyResult) {
        activity.verifyResult = verifyResult;
    }

}
