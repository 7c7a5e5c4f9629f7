package com.cyvaza.cmn.net.request;

import org.json.JSONObject;

/**
 * The steps of a cmn request, each with the request's description as its tag: started, answered
 * (the answer's JSON; a non-2xx status or an unreadable answer is a failure), no network, finished.
 */
public abstract class RequestCallback {

    public abstract void onStart(String tag);

    public abstract void onSuccess(int statusCode, String tag, JSONObject headers, JSONObject object);

    public abstract void onFailure(int statusCode, String tag, JSONObject object, int error);

    public abstract void onNetworkError(String tag);

    public abstract void onFinish(String tag);
}
