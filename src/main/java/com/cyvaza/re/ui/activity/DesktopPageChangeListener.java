package com.cyvaza.re.ui.activity;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Map;

/**
 * The desktop pager's page change: the page's tab is highlighted, its statistics page opened
 * (setCurrentTab), its advert channel shown, and the tab pages that listen (addListener) told.
 */
class DesktopPageChangeListener implements ViewPager.OnPageChangeListener {

	private final DesktopActivity activity;

	DesktopPageChangeListener(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (Map.Entry<Integer, Integer> set : activity.tabIdMap.entrySet()) {
			if (set.getValue() == position) {
				activity.highlightTab(set.getKey());
			}
		}
		activity.setCurrentTab(position);
		activity.checkAdverts2(position);
		for (ActivityCallback listener : new ArrayList<ActivityCallback>(activity.tabListeners)) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
