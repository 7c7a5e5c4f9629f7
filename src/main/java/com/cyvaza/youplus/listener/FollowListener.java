package com.cyvaza.youplus.listener;

import android.content.Context;

import com.cyvaza.youplus.model.UPUserInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * Hears a page of the who-looked-at-me list: its users, none, an error, or the prompt to buy the
 * service (a user without it: the answer's "go" and data), with the progress around the load.
 */
public interface FollowListener {

    Context getContext();

    void onUserListLoaded(List<UPUserInfo> list);

    void onLoadEmpty();

    void onLoadError();

    void onBuyServicePrompt(String rightConfirmData, JSONObject params);

    void needShowProgress();

    void needDismissProgress();
}
