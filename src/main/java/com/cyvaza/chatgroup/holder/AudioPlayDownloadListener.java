package com.cyvaza.chatgroup.holder;

import java.io.File;

import syvelio.mage.log.Logger;

/** A voice message downloaded into the cache: it plays (a left or right voice row's play); a failure is logged. */
class AudioPlayDownloadListener implements BaseAudioViewHolder.AudioDownloadCallback {

    private final Runnable play;

    AudioPlayDownloadListener(Runnable play) {
        this.play = play;
    }

    @Override
    public void onDownloadSuccess(File audioFile) {
        play.run();
    }

    @Override
    public void onDownloadFail(String errorMessage) {
        Logger.d("语音下载失败:" + errorMessage);
    }
}
