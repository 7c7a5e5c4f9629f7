package com.cyvaza.profile.activity;

import com.cyvaza.http.request.HttpRequest;

/** An action the baihe profile could not send is handed back to the page. */
class ResponseCallback implements HttpRequest.Callback {

    private final BaiheProfileActivity activity;

    ResponseCallback(BaiheProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailed(String action) {
        activity.onRequestFailed(action);
    }
}
