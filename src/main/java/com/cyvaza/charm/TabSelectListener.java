package com.cyvaza.charm;

import com.google.android.material.tabs.TabLayout;

/** A board's tab chosen: the header shows that board's. */
public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    private final CharmActivity activity;

    public TabSelectListener(CharmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.currentTab = tab.getPosition();
        activity.updateRankInfo(activity.currentTab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
