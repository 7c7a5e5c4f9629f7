/*
 * Adapts the network layer's ResponseCallback so each reply ends in onSuccess or onFailure,
 * decided by the code field of the JSON body.
 */
package com.cyvaza.lib.location;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadCallback extends ResponseCallback {


    @Override
    public void onResponse(DownloadResult response, String responseText) {
        // The cast assumes the request object is a JYRequest; any other DownloadResult would throw
        // here.
        parseResponse((JYRequest) response, responseText);
    }


    @Override
    public boolean checkResponse(DownloadResult response, String responseText) {
        return checkResult((JYRequest) response, responseText);
    }


    public boolean checkResult(JYRequest response, String responseText) {
        // Accepts every response, so each reply reaches parseResponse.
        return true;
    }


    public void parseResponse(JYRequest response, String responseText) {
        try {
            JSONObject result = new JSONObject(responseText);
            // optInt yields 0 for a missing code, so {"msg":"ok"} counts as success.
            // {"code":2,"msg":"x"} gives onFailure("x"), and text that is not JSON gives
            // onFailure("").
            int code = result.optInt("code");
            String message = result.optString("msg");
            if (code == 0) {
                onSuccess(message);
            } else {
                onFailure(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure("");
        }
    }


    public abstract void onSuccess(String msg);


    public abstract void onFailure(String msg);

}
