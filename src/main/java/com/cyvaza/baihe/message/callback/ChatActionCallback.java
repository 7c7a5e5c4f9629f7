package com.cyvaza.baihe.message.callback;

import android.widget.ImageView;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.interfaces.AudioSendListener;
import syvelio.im.chatkit.panel.tools.item.ToolsItem;
import syvelio.mage.audio.record.AudioRecordResult;

/**
 * What the baihe chat page does for its panels and rows: new messages (typed text, which the input
 * panel sends, a picture, a recorded clip), taps on a row, a tool or the avatar, its tips and the
 * prevent dialog, and the tools that hand it their action.
 */
public interface ChatActionCallback extends AudioSendListener {

    void addTextMessage(String contents, long detailTime);

    void addImageMessage(String filePath, long detailTime);

    void addAudioMessage(AudioRecordResult result, long detailTime);

    @Override
    default void sendMessage(String content, long time) {
        addTextMessage(content, time);
    }

    void onMessageContentClick(CIM_ChatFields chatField);

    void onAvatarClick(ImageView avatarView);

    void onMessageLongClick(CIM_ChatFields chatField);

    void onPanelToolClick(ToolsItem toolsItem);

    void onVoiceClick(CIM_ChatFields chatFields);

    void onMessageFailed(CIM_ChatFields chatField);

    void showTip(String tip);

    void showLongTip(String tip);

    void showToastAndFinish(String tip);

    void showPreventDialog(int isPrevent);

    /** A voice clip stopped playing. */
    void onAudioStopped(String filePath, boolean hasMore);

    /** A panel tool's action (the gallery or the camera). */
    void bindChatData(syvelio.im.chatkit.tools.ChatDataBinder binder);
}
