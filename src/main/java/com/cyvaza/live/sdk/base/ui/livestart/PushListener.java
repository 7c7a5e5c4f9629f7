package com.cyvaza.live.sdk.base.ui.livestart;

import android.os.Bundle;

import syvelio.mage.log.Logger;

import com.tencent.rtmp.ITXLivePushListener;

/** The camera push's events, logged. */
class PushListener implements ITXLivePushListener {

    private final LiveStartActivity activity;

    PushListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        Logger.log("live_start", "push event " + event);
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
