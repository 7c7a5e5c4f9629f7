package com.cyvaza.request.builder;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * A paid service used through its interceptor go (the cupid shot is go "5"): sent with the go's
 * params and the user's sex to Api/Service/use, the answer to the caller's callback.
 */
public class ServiceRequest {

    private final String go;
    private final JSONObject params;
    private String sex = "";
    private ResponseCallback callback;

    public ServiceRequest(String go, JSONObject params) {
        this.go = go;
        this.params = params == null ? new JSONObject() : params;
    }

    public ServiceRequest setSex(String sex) {
        this.sex = sex == null ? "" : sex;
        return this;
    }

    public ServiceRequest setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    public void send(Activity activity) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("使用服务")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Service/use")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("go", go)
                .addParam("sex", sex)
                .addParam("params", params.toString())
                .withCallbackLogged(callback);
    }
}
