package com.cyvaza.chatgroup.holder;

/** A voice message downloaded into the cache: it plays. */
class LeftAudioDownloadListener extends AudioPlayDownloadListener {

    LeftAudioDownloadListener(LeftAudioViewHolder holder, String localFile) {
        super(() -> holder.playAudio(localFile));
    }
}
