/*
 * Pages a list of PropsStorePagerItem views in a ViewPager. As the page-change listener, it
 * refreshes the selected page and reports the category and index to a GiftSelectListener.
 */
package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.re.ui.activity.gift.GiftSelectListener;
import com.cyvaza.re.ui.layouts.PropsStorePagerItem;

import java.util.ArrayList;

/**
 * 道具商店的列表页面适配器
 */
public class PropsStorePagerAdapter extends PagerAdapter implements OnPageChangeListener {
	private int itemsPerPage = 1;
	private Context context;
	private ArrayList<PropsStorePagerItem> pagerItems = null;

	private int selectedPosition = -1;
	private GiftSelectListener selectListener;
	private int category;

	public PropsStorePagerAdapter(Context context) {
		this.context = context;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page by position, not by the passed object. The size check skips positions
        // past the current list, for example when the list has shrunk since the page was created.
        if (pagerItems.size()>position) {
        pagerItems.get(position).reset();
			container.removeView(pagerItems.get(position));
		}
	}

    @Override
    public int getCount() {
        return pagerItems==null ? 0 : pagerItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged re-create all pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the key, which matches the identity check in
        // isViewFromObject.
        container.addView(pagerItems.get(position),0);
        return pagerItems.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		pagerItems.get(position).refreshGifs();
		selectedPosition = position;
		selectListener.onPageChanged(category, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
