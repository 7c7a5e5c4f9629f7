/*
 * Turns a list of gifts into swipeable pages of three. setProps pads the caller's own list with
 * empty Gift objects until its size is a multiple of three, then builds one PropsBagPagerItem per
 * triple. The adapter keeps these page views and hands the same objects to the pager. As the
 * pager's listener, it refreshes the selected page and reports the category and page index to the
 * GiftSelectListener.
 */
package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.re.ui.activity.gift.GiftSelectListener;
import com.cyvaza.re.ui.layouts.PropsBagPagerItem;

import java.util.ArrayList;

/**
 * 道具包的适配器类
 */
public class PropsBagPagerAdapter extends PagerAdapter implements
		OnPageChangeListener {
	private int itemsPerPage = 2;
	private Context context;
	private ArrayList<PropsBagPagerItem> pagerItems = null;

	private int selectedPosition = -1;
	private GiftSelectListener selectListener;
	private int category;
	private ArrayList<Gift> propList;

	public PropsBagPagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 创建一个页，三个参数为三个道具的属性信息
	 */
	private PropsBagPagerItem createPage(Gift gift1, Gift gift2, Gift gift3) {
		// The page is inflated without a parent, and instantiateItem attaches it later.
		// itemsPerPage is read here, so setItemsPerPage affects only pages built after it is
		// called.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PropsBagPagerItem item = (PropsBagPagerItem) inflater.inflate(
				R.layout.props_bag_pager_item, null, false);
		item.setCountVisible(true);
		item.setDisplayMode(this.itemsPerPage);
		item.setGifts(gift1, gift2, gift3);
		return item;
	}

	/**
	 * Padding example: 4 gifts leave remainder 1, so two empty Gifts make 6, and the second check
	 * then sees 0. 5 gifts get one empty Gift. After padding, the loop can always read i+1 and
	 * i+2, and an empty list yields no pages.
	 */
	private void buildPages() {
		if (propList.size() % 3 == 1) {
			propList.add(new Gift());
			propList.add(new Gift());
		}
		if (propList.size() % 3 == 2) {
			propList.add(new Gift());
		}
		for (int i = 0; i < propList.size(); i += 3) {
			pagerItems.add(createPage(propList.get(i), propList.get(i + 1),
					propList.get(i + 2)));
		}
	}

	public ArrayList<PropsBagPagerItem> getPagerItems() {
		return pagerItems;
	}

	public void setItemsPerPage(int itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	/**
	 * 设置每页的道具
	 */
	public void setProps(int category, ArrayList<Gift> props) {
		this.propList = props;
		this.category = category;
		// Old pages are reset before the list is cleared. The first call only creates the list, so
		// getCount stays 0 until setProps has run.
		if (pagerItems != null) {
			for (PropsBagPagerItem item : pagerItems) {
				item.reset();
			}
			pagerItems.clear();
		} else {
			pagerItems = new ArrayList<PropsBagPagerItem>();
		}

		buildPages();
	}

	public void setSelectListener(GiftSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The passed object is removed, because after setProps rebuilt the page list the position
		// may no longer match the page list.
		PropsBagPagerItem item = (PropsBagPagerItem) object;
		item.reset();
		container.removeView(item);
	}

	@Override
	public int getCount() {
		return pagerItems == null ? 0 : pagerItems.size();
	}

	/**
	 * Returning POSITION_NONE makes the pager drop and re-create every page on
	 * notifyDataSetChanged, because setProps replaces all page objects.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pagerItems.get(position), 0);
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
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// setSelectListener must have been called before any page is selected, because
		// selectListener is used here without a null check.
		pagerItems.get(position).refreshGifs();
		selectedPosition = position;
		selectListener.onPageChanged(category, position);
	}
}
