package com.cyvaza.adventure.request;

import com.cyvaza.adventure.behavior.onlooker.OnlookerDetailCallback;

/** {@link com.cyvaza.adventure.presenter.SendHeartRequest} under the name the voice row uses. */
public class SendHeartRequest extends com.cyvaza.adventure.presenter.SendHeartRequest {

    public SendHeartRequest(OnlookerDetailCallback callback, String responseId) {
        super(callback, responseId);
    }
}
