package com.cyvaza.youplus.im;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.template.activities.ChatAudioDownloadCallback;

/** The chat page's voice download (playAudio), under the name that the page uses. */
class AudioDownloadCallback extends ChatAudioDownloadCallback {

    AudioDownloadCallback(ChatActivity activity, CIM_ChatFields chatFields) {
        super(activity, chatFields);
    }
}
