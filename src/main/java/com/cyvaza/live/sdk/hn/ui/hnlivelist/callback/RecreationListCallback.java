package com.cyvaza.live.sdk.hn.ui.hnlivelist.callback;

import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;

import org.json.JSONObject;

import java.util.List;

/** What the entertainment list hears from its presenter. */
public interface RecreationListCallback {

    /** The page came back with no rooms. */
    void onPageLoaded();

    /** A page: all its rooms in order, the followed ones of them, and the recommended ones. */
    void onDataLoaded(List<RecommendItem> listFirst, List<RecommendItem> listSecond, List<RecommendItem> listMore);

    void onJsonReceived(JSONObject json);
}
