package com.cyvaza.truewords.fragment;

import com.google.android.material.tabs.TabLayout;

/** A list tab chosen: its page is shown and told it is ready (onReady: it loads its first page when it has none). */
public class TrueWordsTabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final TrueWordsFragment fragment;

    public TrueWordsTabSelectedListener(TrueWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.fragments.get(tab.getPosition()).onReady();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
