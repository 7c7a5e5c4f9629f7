package com.cyvaza.memberclub.interfaces;

import org.json.JSONObject;

/** Told how a gift sending of the beauty list ended (one user or the whole list). */
public interface SendGiftGroupListener {

    void OnSendGiftGroupFail(String errorMsg);

    /** Not enough gifts: the answer's link ("go" action and its data), e.g. the gift mall. */
    void OnSendGiftGroupGoLink(String action, JSONObject data);

    void OnSendGiftGroupSuccess(String msg);
}
