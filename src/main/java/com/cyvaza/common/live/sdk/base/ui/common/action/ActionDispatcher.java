package com.cyvaza.common.live.sdk.base.ui.common.action;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * A jump action of a live page's fragment ({@link com.cyvaza.utils.ActionDispatcher}: its "go" to
 * an interceptor or a page).
 */
public class ActionDispatcher {

    public static void dispatch(Fragment fragment, JSONObject action) {
        if (fragment.getActivity() != null) {
            com.cyvaza.utils.ActionDispatcher.dispatch(fragment.getActivity(), action);
        }
    }
}
