package com.cyvaza.sdk.browser.listener;

import android.view.View;

import org.json.JSONObject;

/**
 * A click on the browser's banner (back, close, title, right buttons and texts), given as the
 * clicked view and its control code; pages that run a JSON command from the page take it too.
 */
public interface BrowserItemClickListener {

    void onItemClick(View tag, int controlID);

    default void onJsonCallback(JSONObject json) {
    }
}
