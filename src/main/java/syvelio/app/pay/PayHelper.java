package syvelio.app.pay;

import android.app.Activity;

import syvelio.app.pay.callback.PayCallback;

/**
 * Starts the payment of an order's info in the payment app of its way, through {@link PayLauncher}
 * (which answers unpaid: no payment client).
 */
public class PayHelper {

    public static void payByAlipay(Activity activity, String orderInfo, PayCallback callback) {
        PayLauncher.startPay(activity, orderInfo, callback);
    }

    public static void payByWeixin(Activity activity, String orderInfo, PayCallback callback) {
        PayLauncher.startAlternatePay(activity, orderInfo, callback);
    }

    public static void payByOtherChannel(Activity activity, String orderInfo, PayCallback callback) {
        PayLauncher.startLegacyPay(activity, orderInfo, callback);
    }
}
