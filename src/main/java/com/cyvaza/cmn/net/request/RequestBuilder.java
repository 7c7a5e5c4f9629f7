package com.cyvaza.cmn.net.request;

import android.app.Activity;

import com.cyvaza.cmn.request.CommonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.net.NetCallback;

/** A cmn request being put together ({@link RequestFactory}), sent on {@link CommonRequest}. */
public class RequestBuilder {

    private final CommonRequest request;
    private String tag = "";

    RequestBuilder(CommonRequest request) {
        this.request = request;
    }

    public RequestBuilder bind(Activity activity) {
        request.bind(activity);
        return this;
    }

    public RequestBuilder setRequestDesc(String desc) {
        tag = desc == null ? "" : desc;
        request.setRequestDesc(desc);
        return this;
    }

    public RequestBuilder setUrl(String url) {
        request.setUrl(url);
        return this;
    }

    /** The common parameters of the app's requests. */
    public RequestBuilder applyDefaultConfig() {
        request.addCommonParams();
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        request.addParam(key, value);
        return this;
    }

    public void send(final RequestCallback callback) {
        request.send(new NetCallback() {
            @Override
            public void onStart(DownloadResult result) {
                callback.onStart(tag);
            }

            @Override
            public void onSuccess(DownloadResult result, String content) {
                JSONObject answer;
                try {
                    answer = new JSONObject(content);
                } catch (JSONException e) {
                    callback.onFailure(200, tag, null, -1);
                    return;
                }
                callback.onSuccess(200, tag, null, answer);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailure(code, tag, null, code);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError(tag);
            }

            @Override
            public void onFinish() {
                callback.onFinish(tag);
            }
        });
    }
}
