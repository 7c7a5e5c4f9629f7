package com.cyvaza.sesamecredit.requests;

import android.app.Activity;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.sesamecredit.R;
import com.cyvaza.sesamecredit.callbacks.SesameActiveCallback;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Asks the backend to start the sesame credit authorisation for a mobile number (app.php
 * action=sesame fun=addnewzmxy, as the profile's credit page does). Retcode 1 hands its "addparam"
 * (appId, sences, params, sign) on, -2 the whole answer as an action, any other the answer's "msg".
 */
public class SesameActiveRequest {

    public static final String API_URL = ApiPaths.BASE_URL + "app.php";

    public void activate(final SesameActiveCallback callback, String mobile) {
        callback.needShowProgress();
        DownloadHelper.create().bindActivity((Activity) callback.getContext()).setUrl(API_URL)
                .setRequestDesc(callback.getContext().getString(R.string.jy_sesame_request_active))
                .addParam("action", "sesame")
                .addParam("fun", "addnewzmxy")
                .addParam("uid", String.valueOf(UserCache.getUid()))
                .addParam("mobile", mobile)
                .addParam("token", UserCache.getToken())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        callback.needDismissProgress();
                        JSONObject answer;
                        try {
                            answer = new JSONObject(responseText);
                        } catch (JSONException e) {
                            callback.onSesameActiveFail(e.getMessage());
                            return;
                        }
                        JSONObject addParam = answer.optJSONObject("addparam");
                        if (answer.optInt("retcode") == 1 && addParam != null) {
                            callback.onSesameActiveSuccess(addParam);
                        } else if (answer.optInt("retcode") == -2) {
                            callback.onSesameActiveAction(answer);
                        } else {
                            callback.onSesameActiveFail(answer.optString("msg"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.needDismissProgress();
                        callback.onSesameActiveFail(message);
                    }
                });
    }
}
