package com.cyvaza.chatgroup.holder;

/** A voice message downloaded into the cache: it plays. */
class RightAudioDownloadListener extends AudioPlayDownloadListener {

    RightAudioDownloadListener(RightAudioViewHolder holder, String localFile) {
        super(() -> holder.playAudio(localFile));
    }
}
