/*
 * Serves a list of fragments and matching tab titles to a ViewPager by position.
 */
package com.cyvaza.youplus.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import syvelio.framework.fragment.MageFragment;

import java.util.ArrayList;

public class UPlusFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<MageFragment> fragments;
    private ArrayList<String> titles;

    public UPlusFragmentPagerAdapter(FragmentManager fm, ArrayList<MageFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Leaves fragments null, so getCount reports 0 pages and titles set later through setTitles
     * have nothing to label.
     */
    public UPlusFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for every fragment position, since it is indexed directly.
        return titles.get(position);
    }
}
