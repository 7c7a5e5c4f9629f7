package com.cyvaza.framework.callback;

import org.json.JSONObject;

/**
 * Hears a profile page's requests: a refused action, an action (go) the server hands back with
 * its parameters for the page to send, a stop (block) answered, the stop state read, the page
 * hidden.
 */
public interface ProfileDataListener {

    void onRequestFailed(String action);

    void sendRequest(String action, JSONObject params);

    void onDoBlackBackSuccess();

    void onStopStateChanged(boolean stop);

    void onPageHidden();
}
