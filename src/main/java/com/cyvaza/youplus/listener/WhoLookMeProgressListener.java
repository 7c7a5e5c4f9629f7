package com.cyvaza.youplus.listener;

import android.content.Context;

import com.cyvaza.youplus.model.UPUserInfo;

import java.util.ArrayList;

/** Hears the recommended users shown when no one has looked at the current user. */
public interface WhoLookMeProgressListener {

    Context getContext();

    void showRecommendList(ArrayList<UPUserInfo> recommendPeopleList);
}
