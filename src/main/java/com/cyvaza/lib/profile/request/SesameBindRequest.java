/*
 * Posts the signed-in user's uid and a mobile number to the sesame "addnewzmxy" action and reports
 * the outcome to the calling activity. That activity must implement SesameAuthCallback, because
 * every callback casts to it. A retcode of 1 passes the response's "addparam" object to onSuccess,
 * and -2 passes the whole response to onResult. Any other retcode, and every error callback, ends
 * in onError with a message.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.auth.sesame.callback.SesameAuthCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SesameBindRequest {

    /**
     * The same endpoint is used by the other sesame request classes; the "action" and "fun"
     * parameters select the operation.
     */
    public static final String apiUrl = ApiUrls.API_HOST + "app.php?";

    public void bind(final Activity activity, String mobile) {
        RequestFactory
                .postWithAgent()
                .bindContext(activity)
                .setRequestName(activity.getString(R.string.jy_sesame_request_active))
                .setUrl(apiUrl)
                .addParam("action", "sesame")
                .addParam("fun", "addnewzmxy")
                .addParam("uid", String.valueOf(LoginCache.getCurrentUser().uid))
                .addParam("mobile", mobile)
                .addParam("token", LoginCache.getTokenValue())
                .execute(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {

                        try {
                            // The retcode is read from the full response object rather than from
                            // the retcode argument; a missing retcode counts as 0 and goes to
                            // onError.
                            if (all.optInt("retcode") == 1) {
                                ((SesameAuthCallback) activity).onSuccess(all.getJSONObject("addparam"));
                            } else if (all.optInt("retcode") == -2) {
                                ((SesameAuthCallback) activity).onResult(all);
                            } else {
                                ((SesameAuthCallback) activity).onError(all.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // If retcode is 1 but "addparam" is missing or not an object,
                            // getJSONObject throws and execution lands here. The exception is only
                            // printed, so the activity gets no callback at all.
                            e.printStackTrace();
                        }
                    }

                    // Forwards the server's error description; showToast, showError and
                    // showFailure below forward their text to onError the same way.
                    @Override
                    public void onResultCode(int errno, String errdes, JSONObject all, int status) {
                        ((SesameAuthCallback) activity).onError(errdes);
                    }

                    @Override
                    public void showToast(String string) {
                        ((SesameAuthCallback) activity).onError(string);
                    }

                    @Override
                    public void showError(String string) {
                        ((SesameAuthCallback) activity).onError(string);
                    }

                    @Override
                    public void showFailure(String string) {
                        ((SesameAuthCallback) activity).onError(string);
                    }
                });

    }

}
