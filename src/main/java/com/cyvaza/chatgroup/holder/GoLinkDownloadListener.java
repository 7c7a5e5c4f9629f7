package com.cyvaza.chatgroup.holder;

import java.io.File;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;
import syvelio.mage.log.Logger;

/** A link message's picture, kept in the link cache (named after the message) for its row. */
class GoLinkDownloadListener extends DownloadListener {

    private final String localFile;

    GoLinkDownloadListener(BaseChatViewHolder holder, String localFile) {
        this.localFile = localFile;
    }

    @Override
    public void onSuccess(File file) {
        Logger.d("链接图片已下载:" + localFile);
    }

    @Override
    public void onFailure(DownloadResult downloadResult, String message) {
        Logger.d("链接图片下载失败:" + message);
    }

    @Override
    public boolean interceptFailure(DownloadResult downloadResult, String message) {
        return false;
    }
}
