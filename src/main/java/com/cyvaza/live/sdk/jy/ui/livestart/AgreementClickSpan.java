package com.cyvaza.live.sdk.jy.ui.livestart;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;

/** The start page's agreement link: the live agreement's page, in the theme colour. */
class AgreementClickSpan extends ClickableSpan {

    private final JYLiveStartActivity activity;

    AgreementClickSpan(JYLiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        LiveSdkManager.getInstance().getRouter().openWebPage(activity, LiveSdkManager.getInstance().getApiHost() + "hylive/common/agreement.jsp");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LiveSdkManager.getInstance().getThemeColor());
        ds.setUnderlineText(false);
    }
}
