/*
 * Fetches the lead text from the Api/Dynamic/lead endpoint. load builds a request with the
 * activity as context and the login token as a parameter. When result data arrives, its "publish"
 * string goes to the PublishCallback given at construction. An empty or absent string, failures,
 * errors and toasts are all dropped, so the callback hears only about success.
 */
package com.cyvaza.lib.square.v2.lead;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v2.dynamicmain.callback.PublishCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 缘分圈引导文案
 */

public class LeadCopyLoader {

    private PublishCallback listener;

    /**
     * Built once from the API host constant when the class loads.
     */
    public static final String leadUrl = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/lead";


    public LeadCopyLoader(PublishCallback listener) {
        this.listener = listener;
    }

    public void load(ABUniversalActivity activity) {
        JYRequest request = RequestFactory.createRequest().withContext(activity).setTag("缘分圈引导文案")
                .setUrl(leadUrl)
                .addParam("token", LoginCache.getTokenValue());


        // Each load attaches a fresh callback, and the listener must still be non-null when data
        // comes back.
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultCode(int code, String msg, JSONObject jsonObject, int i2) {

            }

            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject ext) {
                String publish = JsonUtil.getString("publish", data);
                if (!StringUtil2.isEmpty(publish)) {
                    listener.onPublish(publish);
                }
            }

            @Override
            public void showFailure(String msg) {

            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void showToast(String s) {

            }
        });
    }
}
