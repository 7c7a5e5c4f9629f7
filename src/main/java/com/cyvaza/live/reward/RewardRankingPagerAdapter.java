/*
 * Serves ranking pages to a ViewPager from two parallel lists given by the caller: fragment i is
 * page i and title i is its tab label. Both lists are held by reference, so the page count is
 * whatever the fragments list holds when the pager asks.
 */
package com.cyvaza.live.reward;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class RewardRankingPagerAdapter extends FragmentStatePagerAdapter {

    // Fragment列表
    private List<Fragment> fragments;

    // title列表
    private List<String> titles;

    public RewardRankingPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional. A null list, or a position past its end, gives a null title instead
        // of throwing.
        if(null != titles && position < titles.size()){
            return titles.get(position);
        }
        return null;
    }

}
