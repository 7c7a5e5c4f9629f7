package com.cyvaza.chatgroup.holder;

import java.io.File;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/** A voice message's download, handed on to the row's callback. */
class AudioDownloadListener extends DownloadListener {

    private final BaseAudioViewHolder.AudioDownloadCallback callback;

    AudioDownloadListener(BaseAudioViewHolder holder, BaseAudioViewHolder.AudioDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(File file) {
        callback.onDownloadSuccess(file);
    }

    @Override
    public void onFailure(DownloadResult downloadResult, String message) {
        callback.onDownloadFail(message);
    }

    @Override
    public boolean interceptFailure(DownloadResult downloadResult, String message) {
        return false;
    }
}
