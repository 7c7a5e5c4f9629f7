/*
 * Starts payments from page script through the page's PayManager. onClick_Wxpay also stores retUrl
 * in the page's returnUrl after starting the payment, so that field holds the address from the
 * latest such call.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.log.LogUtil;

public class BaseWebActivity$Wxpay {
    final BaseWebActivity activity;

    public BaseWebActivity$Wxpay(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    public void onClick_Wxpay(String info, String retUrl) {
        LogUtil.log("Coder", "onClick_Wxpay info =" + info);
        activity.payManager.wxpay(info);
        activity.returnUrl = retUrl;
        LogUtil.log("Coder", "retUrl=" + activity.returnUrl);
    }

    @JavascriptInterface
    public void onClick_Wxpay_Renewal(String info) {
        activity.payManager.wxpayRenewal(info);
    }

}
