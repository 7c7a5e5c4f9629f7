package com.cyvaza.adventure.presenter;

import android.app.Activity;

import com.cyvaza.adventure.callback.PaymentCallback;
import com.cyvaza.adventure.callback.RewardActionListener;
import com.cyvaza.framework.config.ApiPaths;

import org.json.JSONObject;

/**
 * Rewards a seek-reward task with the user's coins (Api/Adventure/seekPay, named by us; "index" is
 * the caller's list position, -1 from elsewhere). Paid: the server's text; refused with a "go":
 * that action; refused otherwise: the server's text as an error.
 */
public class RewardPayAction {

    public static final String PAY_URL = ApiPaths.BASE_URL + "Api/Adventure/seekPay";

    public <V extends Activity & PaymentCallback & RewardActionListener> void pay(final V view, String taskId, int payType, int index) {
        RewardAnswer.request(view, PAY_URL, "打赏求打赏任务", taskId)
                .addParam("payType", String.valueOf(payType))
                .addParam("index", String.valueOf(index))
                .send(new RewardAnswer(view) {
                    @Override
                    void onKept(JSONObject result) {
                        view.onPaySuccess(result.optString("msg"));
                    }

                    @Override
                    boolean onRefused(JSONObject result) {
                        if (!result.has("go")) {
                            return false;
                        }
                        view.handleAction(result);
                        return true;
                    }
                });
    }
}
