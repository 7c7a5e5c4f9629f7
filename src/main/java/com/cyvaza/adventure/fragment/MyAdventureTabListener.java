package com.cyvaza.adventure.fragment;

import com.google.android.material.tabs.TabLayout;

/** My adventures' tab chosen: its list shown and loaded. */
class MyAdventureTabListener implements TabLayout.OnTabSelectedListener {

    private final MyAdventureFragment fragment;

    MyAdventureTabListener(MyAdventureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.selectedIndex = tab.getPosition();
        fragment.viewPager.setCurrentItem(tab.getPosition());
        DelayedLoadAction.loadShown(fragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        DelayedLoadAction.loadShown(fragment);
    }
}
