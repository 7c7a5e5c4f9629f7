package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import com.cyvaza.live.protocol.model.RichTextMsg;

/**
 * An image of a secretary line with a link ("click"): a tap hands the link to the app's link
 * router, as on a system line.
 */
public class SecretaryImageClickSpan extends LinkClickSpan {

    public SecretaryImageClickSpan(LiveChatSecretaryMessageHolder holder, String click, RichTextMsg piece) {
        super(click);
    }
}
