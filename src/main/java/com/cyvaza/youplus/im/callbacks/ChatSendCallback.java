package com.cyvaza.youplus.im.callbacks;

import syvelio.im.chatkit.interfaces.AudioSendListener;
import syvelio.mage.audio.record.AudioClip;

/**
 * New messages of the chat page: typed text (what the input panel sends), system notes and
 * recorded clips.
 */
public interface ChatSendCallback extends AudioSendListener {

    void addNewTextMessage(String content, long duration);

    void addSystemMessage(String content, long duration);

    void addAudioMessage(AudioClip audioClip, long duration);

    @Override
    default void sendMessage(String content, long time) {
        addNewTextMessage(content, time);
    }
}
