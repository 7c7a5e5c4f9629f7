/*
 * The argument order flips: page script passes text then destination, while sendPaymentSms takes
 * destination first. sendPaymentSms then requests SMS permissions through SmsPermissionCallback.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

/**
 * 支付发送短信实现类
 */
public class BaseWebActivity$SendSmsJSObject {
    final BaseWebActivity activity;

    public BaseWebActivity$SendSmsJSObject(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 发送短信
     */
    @JavascriptInterface
    public void onClick_sendPaymentSmsBtn(String text, String destination) {
        activity.sendPaymentSms(destination, text);
    }

}
