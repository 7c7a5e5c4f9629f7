package com.cyvaza.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.AppContextHolder;

/**
 * 应用内广播
 */
public class BroadcastUtils {

    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }
}
