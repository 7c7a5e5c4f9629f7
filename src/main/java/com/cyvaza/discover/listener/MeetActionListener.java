package com.cyvaza.discover.listener;

import org.json.JSONObject;

/**
 * Hears a meet action (send a message, or pass) kept or refused by the backend, and a layer the
 * backend sends instead.
 */
public interface MeetActionListener {

    void needShowProgress();

    void needDismissProgress();

    void onMeetActionSuccess();

    void onMeetActionFailed(String message);

    void handleLayer(String apiType, JSONObject layerParam);
}
