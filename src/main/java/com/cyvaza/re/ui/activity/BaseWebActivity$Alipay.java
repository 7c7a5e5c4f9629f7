/*
 * Lets page script start payments through the payment app. onClick_Alipay passes the order string
 * to the page's shared PayManager. onClick_Alipay_Renewal opens a renewal link in that app, or
 * shows a short toast when PayManager.isAlipayInstalled reports the app missing.
 */
package com.cyvaza.re.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.re.ui.activity.pay.PayManager;

/**
 * 支付宝支付
 */
public class BaseWebActivity$Alipay {
    /**
     * This is the owning page. BaseWebActivity.onCreate sets its payManager and context fields, so
     * these methods depend on onCreate having run.
     */
    final BaseWebActivity activity;

    public BaseWebActivity$Alipay(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 调用支付宝支付
     */
    @JavascriptInterface
    public void onClick_Alipay(String info) {
        LogUtil.log("Coder", "onClick_Alipay info =" + info);
        activity.payManager.alipay(info);
    }

    /**
     * 使用支付宝app续费
     */
    @JavascriptInterface
    public void onClick_Alipay_Renewal(String url) {
        if (!PayManager.isAlipayInstalled(
                activity.context)) {
            Toast.makeText(activity, 2131230849,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The url argument is joined onto the scheme link unchanged, so the caller must pass
            // it already encoded as a query value.
            Uri uri = Uri
                    .parse("alipays://platformapi/startapp?appId=20000067&url="
                            + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }
}
