package com.cyvaza.libs.im.conversation.presenter;

import android.view.View;

/**
 * The push permission banner as the message tab holds it: the mine tab's banner with no close
 * listener.
 */
public class NotificationBannerHolder extends com.cyvaza.lib.mine.mine.presenter.NotificationBannerHolder {

    public NotificationBannerHolder(View rootView) {
        super(rootView, null);
    }
}
