package com.cyvaza.webbrowser;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.LinkShareInfo;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.SharePlatform;

/**
 * The browser page's link share: a share that went through is reported (share type link, the
 * platform's number as the channel).
 */
class ShareResultCallback implements ShareCallback<LinkShareInfo> {

    private final JY_Browser_Share browser;

    ShareResultCallback(JY_Browser_Share browser) {
        this.browser = browser;
    }

    @Override
    public void onShareSuccess(LinkShareInfo info, SharePlatform platform) {
        int channel = platform instanceof MageSharePlatform ? ((MageSharePlatform) platform).ordinal() : -1;
        browser.trackShareEvent(JY_Browser_Share.SHARE_TYPE_LINK, channel);
    }

    @Override
    public void onShareError(LinkShareInfo info, SharePlatform platform, String message) {
    }
}
