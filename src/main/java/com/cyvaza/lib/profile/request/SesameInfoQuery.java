/*
 * Queries sesame "zmxyinfo" for a target user and hands the result to the calling activity, which
 * must implement SesameAuthResultListener. It uses the same server function as SesameInfoLoader
 * but reports data to the caller instead of navigating.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.auth.sesame.callback.SesameAuthResultListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class SesameInfoQuery {

    public static final String apiUrl = ApiUrls.API_HOST + "app.php?";

    public void queryAuthStatus(final Activity activity, String toId) {
        RequestFactory
                .postWithAgent()
                .bindContext(activity)
                .setRequestName(activity.getString(R.string.jy_sesame_request_info_query))
                .setUrl(apiUrl)
                .addParam("action", "sesame")
                .addParam("fun", "zmxyinfo")
                .addParam("uid", String.valueOf(LoginCache.getCurrentUser().uid))
                .addParam("toid", toId)
                .addParam("token", LoginCache.getTokenValue())
                .execute(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
                        // Only is_auto is checked, not retcode. A true value passes the whole
                        // response to onResponse, while false or missing sends the fixed
                        // not-authenticated message.
                        if (all.optBoolean("is_auto")) {
                            ((SesameAuthResultListener) activity).onResponse(all);
                        } else {
                            ((SesameAuthResultListener) activity).onFailure("未认证");
                        }
                    }

                    // Every error path sends the same fixed query-failed message, discarding the
                    // server's own text.
                    @Override
                    public void onResultCode(int errno, String errdes, JSONObject all, int status) {
                        ((SesameAuthResultListener) activity).onFailure("查询失败");
                    }

                    @Override
                    public void showToast(String string) {
                        ((SesameAuthResultListener) activity).onFailure("查询失败");
                    }

                    @Override
                    public void showError(String string) {
                        ((SesameAuthResultListener) activity).onFailure("查询失败");
                    }

                    @Override
                    public void showFailure(String string) {
                        ((SesameAuthResultListener) activity).onFailure("查询失败");
                    }
                });
    }

}
