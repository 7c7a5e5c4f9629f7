package com.cyvaza.live.jyui.Interact.fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * The group tab's host check (hylive/user_is_host): a host gets the members of the host's match
 * group, anyone else the groups joined and recommended.
 */
class HostCheckCallback extends ResponseCallback {

    private final MyGroupParentFragment fragment;

    HostCheckCallback(MyGroupParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        if (fragment.isAdded()) {
            fragment.showGroupPage(data.optBoolean("isHost"));
        }
    }
}
