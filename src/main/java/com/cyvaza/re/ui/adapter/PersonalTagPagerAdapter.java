package com.cyvaza.re.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyvaza.re.data.beans.PhotoItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags not chosen yet on the personal tag page, nine to a page (a grid of three columns); a tap
 * chooses one.
 */
public class PersonalTagPagerAdapter extends PagerAdapter {

	private static final int PAGE_TAGS = 9;

	private final PersonalTagHost host;
	private List<PhotoItem2> items = new ArrayList<PhotoItem2>();
	private int pageCount;

	public PersonalTagPagerAdapter(PersonalTagHost host) {
		this.host = host;
	}

	public void setItems(List<PhotoItem2> items) {
		this.items = items;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		List<PhotoItem2> page = new ArrayList<PhotoItem2>(
				items.subList(position * PAGE_TAGS, Math.min(items.size(), (position + 1) * PAGE_TAGS)));
		GridView grid = new GridView(container.getContext());
		grid.setNumColumns(3);
		grid.setAdapter(new SelectedTagAdapter(host, page, false));
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
