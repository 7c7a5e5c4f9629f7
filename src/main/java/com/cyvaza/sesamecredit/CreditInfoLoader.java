package com.cyvaza.sesamecredit;

import android.app.Activity;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.sesamecredit.callbacks.SesameInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a user's sesame credit score (app.php action=sesame fun=zmxyinfo, as the profile's credit
 * pages do): retcode 1 hands the answer (score, upTime, type, title, subtitle, is_auto) on, any
 * other its "msg".
 */
public class CreditInfoLoader {

    public static final String API_URL = ApiPaths.BASE_URL + "app.php";

    public void load(final SesameInfoCallback callback, long uid) {
        callback.needShowProgress();
        DownloadHelper.create().bindActivity((Activity) callback.getContext()).setUrl(API_URL)
                .setRequestDesc(callback.getContext().getString(R.string.jy_sesame_request_info_query))
                .addParam("action", "sesame")
                .addParam("fun", "zmxyinfo")
                .addParam("uid", String.valueOf(uid))
                .addParam("toid", String.valueOf(uid))
                .addParam("token", UserCache.getToken())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        callback.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                callback.onCreditInfoSuccess(answer);
                            } else {
                                callback.onCreditInfoFail(answer.optString("msg"));
                            }
                        } catch (JSONException e) {
                            callback.onCreditInfoFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.needDismissProgress();
                        callback.onCreditInfoFail(message);
                    }
                });
    }
}
