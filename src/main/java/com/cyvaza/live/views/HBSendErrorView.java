package com.cyvaza.live.views;

import org.json.JSONObject;

/** The live red packet's send page's refusals: an interceptor answer, or a message to show. */
public interface HBSendErrorView {

    void handleResponse(JSONObject response);

    void showErrorToast(String content);
}
