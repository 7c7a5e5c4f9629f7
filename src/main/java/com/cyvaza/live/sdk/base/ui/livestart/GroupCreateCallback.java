package com.cyvaza.live.sdk.base.ui.livestart;

import com.tencent.TIMValueCallBack;

/** The live's chat room made: its id is kept and the live is started in it; a refusal is shown. */
class GroupCreateCallback implements TIMValueCallBack<String> {

    private final LiveStartActivity activity;
    private final int commercialLevel;
    private final int commercialId;

    GroupCreateCallback(LiveStartActivity activity, int commercialLevel, int commercialId) {
        this.activity = activity;
        this.commercialLevel = commercialLevel;
        this.commercialId = commercialId;
    }

    @Override
    public void onError(int code, String desc) {
        activity.onStartLiveFailed(desc);
    }

    @Override
    public void onSuccess(String groupId) {
        activity.chatRoomId = groupId;
        activity.createLive(groupId, commercialLevel, commercialId);
    }
}
