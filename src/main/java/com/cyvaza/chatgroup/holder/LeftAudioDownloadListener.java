package com.cyvaza.chatgroup.holder;

import java.io.File;

import syvelio.mage.log.Logger;

/** A voice message downloaded into the cache: it plays. */
class LeftAudioDownloadListener implements BaseAudioViewHolder.AudioDownloadCallback {

    private final LeftAudioViewHolder holder;
    private final String localFile;

    LeftAudioDownloadListener(LeftAudioViewHolder holder, String localFile) {
        this.holder = holder;
        this.localFile = localFile;
    }

    @Override
    public void onDownloadSuccess(File audioFile) {
        holder.playAudio(localFile);
    }

    @Override
    public void onDownloadFail(String errorMessage) {
        Logger.d("语音下载失败:" + errorMessage);
    }
}
