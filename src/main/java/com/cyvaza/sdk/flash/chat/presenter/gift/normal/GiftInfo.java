package com.cyvaza.sdk.flash.chat.presenter.gift.normal;

/** A gift of the flash chat; content is what the receiving side shows of it. */
public class GiftInfo {

    private String content;

    public GiftInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
