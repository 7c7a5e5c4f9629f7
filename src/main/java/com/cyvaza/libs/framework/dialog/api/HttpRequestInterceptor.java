/*
 * Turns a jump-link JSON into a POST request. handle reads "request_url" and copies the
 * "request_params" object into a string map. sendRequest then builds the request from the URL, the
 * login token, each map entry and the common parameters, and sends it. The Context overload of
 * handle uses the Activity variant of sendRequest whenever it can, so the request is bound to the
 * Activity. A missing "request_url" or "request_params" raises JSONException, which is printed and
 * ends handling before any request is built.
 */
package com.cyvaza.libs.framework.dialog.api;

import android.app.Activity;
import android.content.Context;

import com.welveto.lib_golink.action.request.LinkRequestHandler;
import com.cyvaza.cmn.net.request.PostRequest;
import com.cyvaza.cmn.net.request.RequestFactory;
import com.cyvaza.cmn.request.callback.ResponseHandler;
import com.cyvaza.libs.framework.cache.LoginCache;

import syvelio.mage.net.request.DownloadResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des：按跳链中的地址和参数发送请求
 */
public class HttpRequestInterceptor implements LinkRequestHandler {

    @Override
    public void handle(Activity context, JSONObject link) {
        try {
            // getString throws JSONException when "request_url" is absent, so the whole link is
            // dropped before any parameter is read.
            String request_url = link.getString("request_url");
            HashMap<String, String> requestParamsMaps = new HashMap<>();
            JSONObject jsonObject = link.getJSONObject("request_params");

            // Each value is read with getString, so numbers and booleans arrive as text; for
            // example {"page":2} becomes the entry "page" -> "2".
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.getString(key);
                requestParamsMaps.put(key, value);
            }
            sendRequest(context, request_url, requestParamsMaps);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void handle(Context context, JSONObject link) {
        try {
            String request_url = link.getString("request_url");
            HashMap<String, String> requestParamsMaps = new HashMap<>();
            JSONObject jsonObject = link.getJSONObject("request_params");

            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.getString(key);
                requestParamsMaps.put(key, value);
            }

            // Checking the runtime type lets a caller holding an Activity as a plain Context still
            // get the Activity-bound request.
            if (context instanceof Activity) {
                sendRequest((Activity) context, request_url, requestParamsMaps);
            } else {
                sendRequest(context, request_url, requestParamsMaps);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one POST per call in this order: the relative URL from the link, the cached login
     * token, each entry of params, then the common parameters. The response callbacks do nothing,
     * so the caller gets no result either way.
     */
    public void sendRequest(Activity activity, String request_url, HashMap<String, String> params) {
        PostRequest request = RequestFactory.createPostRequest()
                .bind(activity)
                .setRelativeUrl(request_url)
                .setRequestDesc("根据需要请求不同地址")
                .putJsonParam("token", LoginCache.getTokenValue());
        for (String key : params.keySet()) {
            request.putJsonParam(key, params.get(key));
        }

        request.addCommonParams()
                .send(new ResponseHandler() {
                    @Override
                    public void onSuccess(DownloadResult response, String msg, JSONObject data) {
                    }

                    @Override
                    public void onTokenInvalid(String msg) {
                    }

                    @Override
                    public void onForbidden(String msg) {
                    }

                    @Override
                    public void onUnknownError(int code, String msg) {
                    }
                });
    }

    /**
     * Same steps as the Activity overload, except the request is bound to a plain Context.
     */
    public void sendRequest(Context context, String request_url, HashMap<String, String> params) {
        PostRequest request = RequestFactory.createPostRequest()
                .bind(context)
                .setRelativeUrl(request_url)
                .setRequestDesc("根据需要请求不同地址")
                .putJsonParam("token", LoginCache.getTokenValue());
        for (String key : params.keySet()) {
            request.putJsonParam(key, params.get(key));
        }

        request.addCommonParams()
                .send(new ResponseHandler() {
                    @Override
                    public void onSuccess(DownloadResult response, String msg, JSONObject data) {
                    }

                    @Override
                    public void onTokenInvalid(String msg) {
                    }

                    @Override
                    public void onForbidden(String msg) {
                    }

                    @Override
                    public void onUnknownError(int code, String msg) {
                    }
                });
    }

}
