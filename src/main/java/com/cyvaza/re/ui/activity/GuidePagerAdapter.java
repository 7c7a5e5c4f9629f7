package com.cyvaza.re.ui.activity;

import android.view.View;

import com.cyvaza.re.ui.adapter.ViewListPagerAdapter;

import java.util.List;

/** The guide's pages, one view each. */
class GuidePagerAdapter extends ViewListPagerAdapter {

	GuidePagerAdapter(GuideActivity activity, List<View> pages) {
		super(pages);
	}
}
