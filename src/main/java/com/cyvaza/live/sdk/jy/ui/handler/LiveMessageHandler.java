package com.cyvaza.live.sdk.jy.ui.handler;

import android.app.Activity;

import syvelio.app.base.notification.inner.ABNotice;

import com.cyvaza.live.protocol.message.custom.CustomMessage;

import org.json.JSONObject;

/**
 * The IM's custom messages on a JY live page: a notice (type 1017) shows as the app's in-page notice
 * with its title, content and link, as the live pages' base shows it.
 */
public class LiveMessageHandler {

    public static void handle(Activity activity, CustomMessage message, boolean inRoom) {
        JSONObject content = message.content;
        if (message.type != 1017 || content == null) {
            return;
        }
        new ABNotice<>()
                .setTitle(content.optString("title"))
                .setContent(content.optString("content"))
                .setIconUrl(content.optString("iconUrl"))
                .setDuration(-1)
                .setLinkUrl(content.optString("linkUrl"))
                .show(activity);
    }
}
