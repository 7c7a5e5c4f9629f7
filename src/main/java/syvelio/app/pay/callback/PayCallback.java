package syvelio.app.pay.callback;

import org.json.JSONObject;

/**
 * The result of a payment that {@link syvelio.app.pay.PayHelper} starts, with the data a payment
 * way may hand back.
 */
public interface PayCallback extends PayResultListener {

    void onPayData(JSONObject object);
}
