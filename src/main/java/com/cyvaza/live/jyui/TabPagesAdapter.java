package com.cyvaza.live.jyui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A pager's fixed tabs (the interaction record's, the rank list's): the given pages under the given titles,
 * only the shown one resumed.
 */
public class TabPagesAdapter extends FragmentPagerAdapter {

    private final Fragment[] pages;
    private final String[] titles;

    public TabPagesAdapter(FragmentManager manager, Fragment[] pages, String[] titles) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
