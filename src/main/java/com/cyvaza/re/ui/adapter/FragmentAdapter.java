package com.cyvaza.re.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** A pager's pages: the given fragments, in order. */
public class FragmentAdapter extends FragmentPagerAdapter {

	private final Fragment[] fragments;

	public FragmentAdapter(FragmentManager manager, Fragment[] fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
