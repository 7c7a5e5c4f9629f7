package com.cyvaza.j_libs.advert;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 广告板一个分类的页：每条广告视图一页。
 */
class AdPagerAdapter extends PagerAdapter {

	private final ArrayList<View> views;

	AdPagerAdapter(BillBoard board, ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 已移除的视图不再有页
		int index = views.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
