/*
 * Passes the order info string from page script straight to PayManager.qqpay. PayManager was built
 * in onCreate with the page as its PayResultListener.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

public class BaseWebActivity$QQPay {
    final BaseWebActivity activity;

    public BaseWebActivity$QQPay(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * QQ支付
     */
    @JavascriptInterface
    public void onClick_QQpay(String info) {
        activity.payManager.qqpay(info);
    }

}
