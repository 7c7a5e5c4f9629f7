package com.cyvaza.sdk.browser.listener;

import android.view.View;

import org.json.JSONObject;

/**
 * A click on the browser's banner (back, close, title, right buttons and texts), given as the
 * clicked view and its control code; pages that run a JSON command from the page take it too.
 */
public interface BrowserItemClickListener {

    /** The click; the browser page overrides it as onNavItemClick, the browser fragment as onDialogClick. */
    default void onItemClick(View tag, int controlID) {
        onNavItemClick(tag, controlID);
        onDialogClick(tag, controlID);
    }

    default void onNavItemClick(View navItem, int itemCode) {
    }

    default void onDialogClick(View view, int position) {
    }

    /** A JSON command from the page; the browser page overrides it as runJsonCommand. */
    default void onJsonCallback(JSONObject json) {
        runJsonCommand(json);
    }

    default void runJsonCommand(JSONObject json) {
    }
}
