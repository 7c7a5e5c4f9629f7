package com.cyvaza.youplus.contact;

import com.google.android.material.tabs.TabLayout;

/** A tab chosen: its page is shown and told it is selected (onReady: it loads its first page). */
class FollowingTabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final UFollowingActivity page;

    FollowingTabSelectedListener(UFollowingActivity page) {
        this.page = page;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        page.viewPager.setCurrentItem(tab.getPosition());
        page.fragments.get(tab.getPosition()).onReady();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
