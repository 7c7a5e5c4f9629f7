package com.cyvaza.youplus.listeners;

import android.content.Context;

import com.cyvaza.youplus.model.UPUserInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * Hears a page of the users who follow the current user: its users, no answer, an answer refused,
 * or the server's request ("go" and its data, e.g. to buy the service), with the progress around it.
 */
public interface FollowListener {

    Context getContext();

    void onFollowDataLoaded(List<UPUserInfo> list);

    /** The request failed (no answer). */
    void onLoadFailed();

    /** The server refused the request. */
    void onFollowRefreshFailed();

    void onRequestError(String requestType, JSONObject response);

    void onListRefresh();

    void needShowProgress();

    void needDismissProgress();
}
