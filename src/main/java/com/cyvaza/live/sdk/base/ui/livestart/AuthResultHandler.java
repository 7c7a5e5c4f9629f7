package com.cyvaza.live.sdk.base.ui.livestart;

import com.tencent.TIMCallBack;

/** The live IM's login for a start: then the chat room and the start; a refusal is shown. */
class AuthResultHandler implements TIMCallBack {

    private final LiveStartActivity activity;
    private final int commercialLevel;
    private final int commercialId;

    AuthResultHandler(LiveStartActivity activity, int commercialLevel, int commercialId) {
        this.activity = activity;
        this.commercialLevel = commercialLevel;
        this.commercialId = commercialId;
    }

    @Override
    public void onError(int code, String desc) {
        activity.onStartLiveFailed(desc);
    }

    @Override
    public void onSuccess() {
        activity.createGroupAndLive(commercialLevel, commercialId);
    }
}
