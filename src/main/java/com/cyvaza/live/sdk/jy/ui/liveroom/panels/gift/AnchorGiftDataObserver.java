package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.view.View;

import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The room's gifts (list, extra gifts, backpack) have come: a gift panel's (the anchor's or the viewer's)
 * loading goes and its pages show them.
 */
class AnchorGiftDataObserver extends DataSetObserver {

    private final Dialog panel;
    private final Runnable refreshPages;

    AnchorGiftDataObserver(JYLiveUIAnchorGiftPanel panel) {
        this(panel, panel::refreshPages);
    }

    AnchorGiftDataObserver(Dialog panel, Runnable refreshPages) {
        this.panel = panel;
        this.refreshPages = refreshPages;
    }

    @Override
    public void onChanged() {
        View loading = panel.findViewById(R.id.live_ui_base_loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        refreshPages.run();
    }
}
