package com.cyvaza.live.sdk.base.ui.livestart;

import syvelio.mage.log.Logger;

import com.cyvaza.live.im.group.GroupInfo;
import com.tencent.TIMCallBack;

/** The chat room of a page that closed without a live: left, logged. */
class GroupCloseCallback implements TIMCallBack {

    private final LiveStartActivity activity;
    private final GroupInfo group;

    GroupCloseCallback(LiveStartActivity activity, GroupInfo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.log("live_start", "quit group " + group.groupId + " failed: " + desc);
    }

    @Override
    public void onSuccess() {
        Logger.log("live_start", "quit group " + group.groupId);
    }
}
