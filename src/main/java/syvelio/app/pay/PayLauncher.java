package syvelio.app.pay;

import android.app.Activity;

import syvelio.app.pay.callback.PayResultListener;
import syvelio.mage.log.Logger;

/**
 * Starts the payment of a created order in the payment app of the chosen way (the main one, the
 * alternate one or the legacy one). Payment apps are outside services that this build has no client for, so every
 * payment answers unpaid: the listener hears that the client is not installed.
 */
public class PayLauncher {

    private static final String TAG = "tag_mage_pay";

    public static final String MSG_NO_CLIENT = "支付客户端不可用";

    public static void startPay(Activity activity, String orderId, PayResultListener listener) {
        launch(activity, orderId, listener, "main");
    }

    public static void startAlternatePay(Activity activity, String orderId, PayResultListener listener) {
        launch(activity, orderId, listener, "alternate");
    }

    public static void startLegacyPay(Activity activity, String orderId, PayResultListener listener) {
        launch(activity, orderId, listener, "legacy");
    }

    private static void launch(Activity activity, String orderId, final PayResultListener listener, String way) {
        Logger.log(TAG, "pay " + way + " for order " + orderId + ": no payment client");
        if (listener == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClientNotInstalled(MSG_NO_CLIENT);
            }
        });
    }
}
