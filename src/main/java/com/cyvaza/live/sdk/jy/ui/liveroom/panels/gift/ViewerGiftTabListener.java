package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import syvelio.mage.store.PreferenceStore;

import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The viewer's gift panel's tabs: opening the backpack (the fourth tab) reads its new gifts, so its
 * unread mark goes.
 */
class ViewerGiftTabListener implements TabLayout.OnTabSelectedListener {

    private final JYLiveUIViewerGiftPanel panel;

    ViewerGiftTabListener(JYLiveUIViewerGiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 3) {
            PreferenceStore.getInstance().putInt("live_ui_sdk_params", "liveUnreadCount", 0);
            if (tab.getCustomView() != null) {
                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
