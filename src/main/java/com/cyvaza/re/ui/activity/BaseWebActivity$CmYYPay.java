/*
 * Forwards an order from page script to the CmYYPayService singleton. It passes the page's shared
 * payCallback so the order's result reaches that PayEventHandler.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

import com.cyvaza.re.ui.activity.pay.CmYYPayService;

public class BaseWebActivity$CmYYPay {
    final BaseWebActivity activity;

    public BaseWebActivity$CmYYPay(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void order(String bizCode, String propID) {
        CmYYPayService.getInstance().order(bizCode, propID, activity.payCallback);
    }
}
