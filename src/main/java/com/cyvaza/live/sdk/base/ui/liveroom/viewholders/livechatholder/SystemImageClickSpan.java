package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import com.cyvaza.live.protocol.model.RichTextMsg;

/**
 * An image of a system line with a link ("click"): a tap hands the link to the app's link router.
 */
public class SystemImageClickSpan extends LinkClickSpan {

    public SystemImageClickSpan(LiveChatSystemMessageHolder holder, String click, RichTextMsg piece) {
        super(click);
    }
}
