package com.cyvaza.sdk.vc.framework.net;

import com.cyvaza.cmn.net.token.CmnTokenHandler;

/**
 * The video chat's token handler (VideoChatConfig.init registers it): its requests carry the
 * user's token as "token", refreshed as the common handler does.
 */
public class VideoChatTokenEvent extends CmnTokenHandler {

    public VideoChatTokenEvent(String name) {
        super(name);
    }
}
