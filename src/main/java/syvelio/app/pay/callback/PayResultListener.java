package syvelio.app.pay.callback;

/**
 * Result of a payment that {@link syvelio.app.pay.PayLauncher} starts.
 */
public interface PayResultListener {

    void onPaySuccess();

    void onPayCancel();

    void onPayFail(String msg);

    /** The payment app that the chosen way needs is not on this device. */
    void onClientNotInstalled(String msg);
}
