package com.cyvaza.libs.search.v1.neighbor.view;

/**
 * Callbacks the nearby list screen gets after a load attempt.
 */
public interface NearbyView {

    void showError(String s);

    void onDataLoaded();

    void showFailure(String s);

    /** The result's info part; nothing by default. */
    default void onResultInfo(org.json.JSONObject info) {
    }

    /** Whether the screen takes the results; on by default. */
    default boolean isEnabled() {
        return true;
    }
}
