package com.cyvaza.chatgroup.fragment;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.bean.message.ChatGroupAudioMessage;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.audio.listener.RecordListener;

/** A voice recorded in the room's input: it becomes a voice message (sent as its file is uploaded). */
class BottomAudioRecordCallback extends RecordListener {

    private final ChatGroupBottomFragment fragment;

    BottomAudioRecordCallback(ChatGroupBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordingFinished(String path, long durationMillis) {
        ChatGroupActivity activity = (ChatGroupActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        ChatGroupAudioMessage message = new ChatGroupAudioMessage();
        message.initAudio(activity, activity.chatGroup.groupId, 1, "", path, durationMillis);
        activity.addMessage(message);
        activity.refreshMessages();
    }

    @Override
    public void onRecordingTooShort() {
        ToastUtils.show("说话时间太短", false);
    }

    @Override
    public void onRecordingFailed(Exception e) {
        ToastUtils.show("录音失败", false);
    }
}
