package com.cyvaza.sdk.vc.framework.response;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.http.request.DownloadResult;

/** The video chat's activity request callback: each answer code reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResponseHandlerTest {

    @Test
    public void errorCodesBesidesMinusOneReachTheirCallbacks() {
        List<String> calls = new ArrayList<>();
        ActivityResponseHandler handler = new ActivityResponseHandler(null) {
            @Override
            public void onSuccess(DownloadResult downloadResult, String msg, JSONObject dataObject) {
                calls.add("success");
            }

            @Override
            public void onSessionInvalid(String errorMsg) {
                calls.add("session");
            }

            @Override
            public void onAccessDenied(String errorMsg) {
                calls.add("denied");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                calls.add("failure:" + errorCode + ":" + errorMsg);
            }
        };
        DownloadResult request = new DownloadResult();
        handler.onResponse(request, "{\"\": -10001, \"msg\": \"\"}");
        handler.onResponse(request, "{\"\": -10000, \"msg\": \"\"}");
        handler.onResponse(request, "{\"\": -3, \"msg\": \"稍后再试\"}");
        handler.onResponse(request, "{\"\": 1, \"msg\": \"\", \"data\": {}}");
        assertEquals("[session, denied, failure:-3:稍后再试, success]", calls.toString());
    }
}
