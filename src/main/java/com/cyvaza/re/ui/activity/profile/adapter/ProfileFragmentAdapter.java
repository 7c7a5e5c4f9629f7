/*
 * Feeds a pager from two caller-supplied lists kept by reference, not copied: the page count is
 * the fragment list's size, and the page at each position takes the fragment and the title at that
 * same index, so the titles list needs at least as many entries as the fragments list.
 */
package com.cyvaza.re.ui.activity.profile.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ProfileFragmentAdapter extends FragmentStatePagerAdapter
{
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public ProfileFragmentAdapter( FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles )
    {
        super( fm );
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem( int position )
    {
        return fragments.get( position );
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        return titles.get( position );
    }
}
