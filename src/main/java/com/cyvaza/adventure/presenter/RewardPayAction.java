package com.cyvaza.adventure.presenter;

import android.app.Activity;

import com.cyvaza.adventure.callback.PaymentCallback;
import com.cyvaza.adventure.callback.RewardActionListener;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Rewards a seek-reward task with the user's coins (Api/Adventure/seekPay, named by us; "index" is
 * the caller's list position, -1 from elsewhere). Paid: the server's text; refused with a "go":
 * that action; refused otherwise: the server's text as an error.
 */
public class RewardPayAction {

    public static final String PAY_URL = ApiPaths.BASE_URL + "Api/Adventure/seekPay";

    public <V extends Activity & PaymentCallback & RewardActionListener> void pay(final V view, String taskId, int payType, int index) {
        view.needShowProgress();
        DownloadHelper.create().bind(view).setUrl(PAY_URL).setRequestDesc("打赏求打赏任务")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("taskid", taskId == null ? "" : taskId)
                .addParam("payType", String.valueOf(payType))
                .addParam("index", String.valueOf(index))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        view.needDismissProgress();
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") == 1) {
                                view.onPaySuccess(result.optString("msg"));
                            } else if (result.has("go")) {
                                view.handleAction(result);
                            } else {
                                view.showErrorToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            view.showErrorToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.needDismissProgress();
                        view.showErrorToast(message);
                    }
                });
    }
}
