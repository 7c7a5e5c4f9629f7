package com.cyvaza.libs.framework.golink.sms;

import android.app.Activity;

/**
 * {@link SmsSender} under the name the search rows use: sends the affection text to a user.
 */
public class SmsGoLink extends SmsSender {

    public interface Callback extends SmsCallback {
    }

    public SmsGoLink(Callback callback) {
        super(callback);
    }

    public void send(Activity activity, String toUserId, String eventId) {
        sendSmsEvent(activity, toUserId, eventId);
    }
}
