/*
 * Pages come from two parallel lists: position n shows fragments[n] with the title titles[n], and
 * the page count is the size of fragments.
 */
package com.cyvaza.re.ui.activity.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ProfileFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, or this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

    protected ProfileFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
