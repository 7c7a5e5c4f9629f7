package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

import android.view.View;

import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * The anchor's gift panel's help: the gifts' help page in the app's web page.
 */
class AnchorGiftHelpClickListener implements View.OnClickListener {

    private final JYLiveUIAnchorGiftPanel panel;

    AnchorGiftHelpClickListener(JYLiveUIAnchorGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        RouteBuilder.build("JY_WebBrowser").put("url", ApiUrls.NAPI_HOST + "files/help.html").go(v.getContext());
    }
}
