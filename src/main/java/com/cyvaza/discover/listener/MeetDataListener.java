package com.cyvaza.discover.listener;

import org.json.JSONObject;

/**
 * Hears the users to meet being loaded into {@link com.cyvaza.discover.cache.MeetCache}, or
 * refused, and a layer the backend sends instead.
 */
public interface MeetDataListener {

    void needShowProgress();

    void needDismissProgress();

    void onMeetDataSuccess();

    void onMeetDataFailed(String message);

    void handleLayer(String apiType, JSONObject layerParam);
}
