package com.cyvaza.chatgroup.holder;

/** A sent link message's picture download (as the received one's). */
class AdvertStatusListener extends GoLinkDownloadListener {

    AdvertStatusListener(BaseChatViewHolder holder, String localPath) {
        super(holder, localPath);
    }
}
