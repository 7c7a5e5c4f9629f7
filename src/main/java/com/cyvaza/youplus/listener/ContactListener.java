package com.cyvaza.youplus.listener;

import android.content.Context;

import com.cyvaza.youplus.model.UPUserInfo;

import java.util.List;

/** Hears a youplus contact list's page load: its users, no answer, or an answer refused. */
public interface ContactListener {

    Context getContext();

    void onDataLoaded(List<UPUserInfo> userList);

    /** The request failed (no answer). */
    void onLoadFailed();

    /** The server refused the request. */
    void onRefreshFailed();
}
