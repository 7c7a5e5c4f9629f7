package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import com.cyvaza.live.protocol.model.LiveUser;

/**
 * The sender's name on a gift line: a tap opens the sender's page, as on a chat line.
 */
public class UserNameClickSpan extends UserServicesClickSpan {

    public UserNameClickSpan(LiveChatGiftMessageHolder holder, LiveUser user) {
        super(holder, user, user);
    }
}
