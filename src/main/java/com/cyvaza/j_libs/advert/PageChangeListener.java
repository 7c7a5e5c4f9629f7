package com.cyvaza.j_libs.advert;

import android.support.v4.view.ViewPager;

/**
 * 翻页时高亮对应的指示点。
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final BillBoard board;

	PageChangeListener(BillBoard board) {
		this.board = board;
	}

	@Override
	public void onPageSelected(int position) {
		board.highlightPoint(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
