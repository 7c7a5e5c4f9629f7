package com.cyvaza.chatgroup.behavior;

import org.json.JSONObject;

/** A join the backend holds back: its interceptor answer ("go" and its layer), or one to retry later. */
public interface ChatGroupJoinInterceptor {
    void onJoinIntercepted(JSONObject dataObj);

    void sendDelayedMessage(long delayMillis, JSONObject jsonObject);
}
