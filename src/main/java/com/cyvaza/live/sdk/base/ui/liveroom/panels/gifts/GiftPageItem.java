package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.view.View;

/**
 * One tab of the gift panel: its title and its view.
 */
public interface GiftPageItem {

    CharSequence getTitle();

    View getView();
}
