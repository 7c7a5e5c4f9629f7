package com.cyvaza.sdk.browser.jsbridge;

import android.webkit.JavascriptInterface;

import syvelio.app.pay.PayLauncher;
import syvelio.app.pay.callback.PayResultListener;
import syvelio.mage.util.JsonUtil;

import com.cyvaza.sdk.browser.host.BrowserHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's payment bridge (under the names of the payment ways): pays the page's order
 * through the app's payment launcher and tells the page's callback the result (1 paid,
 * 0 cancelled, -1 failed or no payment client).
 */
public class PayBridge extends JsBridgeInterface {

    public PayBridge(BrowserHost host) {
        super(host);
    }

    @JavascriptInterface
    public void pay(String json) {
        final JSONObject params;
        try {
            params = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        final String callback = JsonUtil.getString("callback", params);
        PayLauncher.startPay(host.getHostActivity(), JsonUtil.getString("order_id", params), new PayResultListener() {
            @Override
            public void onPaySuccess() {
                answer(callback, 1, "");
            }

            @Override
            public void onPayCancel() {
                answer(callback, 0, "");
            }

            @Override
            public void onPayFail(String msg) {
                answer(callback, -1, msg);
            }

            @Override
            public void onClientNotInstalled(String msg) {
                answer(callback, -1, msg);
            }
        });
    }

    private void answer(String callback, int state, String msg) {
        if (callback.isEmpty() || host.getWebContainer() == null) {
            return;
        }
        host.getWebContainer().loadUrl("javascript:" + callback + "(" + state + "," + JSONObject.quote(msg) + ")");
    }
}
