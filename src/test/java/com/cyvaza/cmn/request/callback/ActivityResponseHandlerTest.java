package com.cyvaza.cmn.request.callback;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.request.DownloadResult;

/** An activity's request callback: each answer code reaches its callback, and next 1 shows the message. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResponseHandlerTest {

    private final List<String> calls = new ArrayList<>();

    private final ActivityResponseHandler handler = new ActivityResponseHandler(null) {
        @Override
        public void onSuccess(syvelio.mage.net.request.DownloadResult request, String msg, JSONObject data) {
            calls.add("success");
        }

        @Override
        public void onTokenInvalid(String msg) {
            calls.add("token");
        }

        @Override
        public void onForbidden(String msg) {
            calls.add("forbidden");
        }

        @Override
        public void onUnknownError(int code, String msg) {
            calls.add("error:" + code + ":" + msg);
        }
    };

    private void answer(String body) {
        DownloadResult<Void> request = new DownloadResult<>();
        request.bind(RuntimeEnvironment.getApplication());
        if (handler.shouldProcess(request, body)) {
            handler.onSuccess(request, body);
        }
    }

    @Test
    public void errorCodesBesidesMinusOneReachTheirCallbacksAndNextShowsTheMessage() {
        answer("{\"\": -10001, \"msg\": \"\"}");
        answer("{\"\": -10000, \"msg\": \"\"}");
        answer("{\"\": -3, \"msg\": \"稍后再试\", \"next\": 1}");
        answer("{\"\": 1, \"msg\": \"\", \"data\": {}}");
        assertEquals("[token, forbidden, error:-3:稍后再试, success]", calls.toString());
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
