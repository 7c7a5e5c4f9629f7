package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import syvelio.mage.store.PreferenceStore;

import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The anchor's gift panel's tabs: opening the backpack (the third tab of the anchor's three) reads its
 * new gifts, so its unread mark goes.
 */
class AnchorGiftTabListener implements TabLayout.OnTabSelectedListener {

    /** The backpack's tab: the third of the anchor's, the fourth of the viewer's. */
    private final int backpackTab;

    AnchorGiftTabListener(JYLiveUIAnchorGiftPanel panel) {
        this(2);
    }

    AnchorGiftTabListener(int backpackTab) {
        this.backpackTab = backpackTab;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == backpackTab) {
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
