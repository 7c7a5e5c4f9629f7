package com.cyvaza.re.ui.activity;

import android.view.View;

import com.cyvaza.j_libs.listener.ClickListener;

/** A desktop tab: shows its page (the pager's change listener then highlights it). */
class TabClickListener implements ClickListener {

	private final DesktopActivity activity;

	TabClickListener(DesktopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Integer page = activity.tabIdMap.get(v.getId());
		if (page != null) {
			activity.highlightTab(v.getId());
			activity.viewPager.setCurrentItem(page);
		}
	}
}
