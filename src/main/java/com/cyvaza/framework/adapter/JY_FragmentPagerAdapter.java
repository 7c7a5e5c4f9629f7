/*
 * Supplies a ViewPager with pages from a list of JY_Fragment and tab titles from a parallel list
 * of strings. It is built on FragmentStatePagerAdapter, which removes fragments that leave range
 * and keeps their saved state.
 */
package com.cyvaza.framework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvaza.framework.fragment.JY_Fragment;

import java.util.ArrayList;

/**
 * 可以适配JY_Fragment的分页适配器
 */
public class JY_FragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<JY_Fragment> fragments;
    private ArrayList<String> titles;

    public JY_FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public JY_FragmentPagerAdapter(FragmentManager fm, ArrayList<JY_Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Only the reference is replaced and notifyDataSetChanged is not called here, so the caller
     * does that after changing the count.
     */
    public void setFragments(ArrayList<JY_Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be non-null and at least as long as fragments, because getCount is based
        // only on fragments.
        return titles.get(position);
    }
}
