package com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.liveroomemotionlist;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveEmotion;

import org.json.JSONObject;

/**
 * The answer to an emoticon click: the emoticon's new count on the room's wall, shown at once
 * (a partial update of its amount only).
 */
class EmotionRequestCallback extends ResponseCallback {

    private final JYLiveRoomEmotionListAdapter adapter;

    EmotionRequestCallback(JYLiveRoomEmotionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        if (data == null) {
            return;
        }
        LiveEmotion emotion = new LiveEmotion();
        emotion.instanceFromLiveEvent(data);
        int position = EmotionManager.getInstance().update(emotion);
        if (position >= 0) {
            adapter.notifyItemChanged(position, "amount");
        }
    }
}
