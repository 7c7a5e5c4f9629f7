package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

import android.database.DataSetObserver;
import android.view.View;

import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The room's gifts (list, extra gifts, backpack) have come: the anchor panel's loading goes and its
 * pages show them.
 */
class AnchorGiftDataObserver extends DataSetObserver {

    private final JYLiveUIAnchorGiftPanel panel;

    AnchorGiftDataObserver(JYLiveUIAnchorGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged() {
        View loading = panel.findViewById(R.id.live_ui_base_loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        panel.refreshPages();
    }
}
