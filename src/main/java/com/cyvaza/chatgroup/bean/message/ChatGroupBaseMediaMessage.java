package com.cyvaza.chatgroup.bean.message;

/**
 * A message that carries a file (voice, picture, expression): its path, a local file until it is
 * uploaded, else the server's link.
 */
public abstract class ChatGroupBaseMediaMessage extends ChatGroupBaseMessage {

    protected String mediaPath;

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getContent() {
        return mediaPath;
    }

    public String getAudioUrl() {
        return mediaPath;
    }

    public String getGifUrl() {
        return ChatGroupGifImageMessage.parseGift(data).giftLink;
    }

    public String getGiftId() {
        return data;
    }

    public boolean isLocalImage() {
        return mediaPath != null && !mediaPath.isEmpty() && !mediaPath.startsWith("http");
    }
}
