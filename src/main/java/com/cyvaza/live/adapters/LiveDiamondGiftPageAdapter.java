/*
 * Splits a flat list of diamond gifts into pages of eight and shows each page as a GridView inside
 * a ViewPager. Each page gets its own LiveGiftGridAdapter over a copy of its slice of the list.
 * While a page is alive, its adapter is also kept in pageAdapters. Every grid reports clicks back
 * to this object, which looks the gift up in the full list and passes it to the registered
 * OnGiftClickListener.
 */
package com.cyvaza.live.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.cyvaza.live.R;
import com.cyvaza.live.beans.LiveDiamondGiftBean;

import java.util.ArrayList;
import java.util.List;

public class LiveDiamondGiftPageAdapter extends PagerAdapter implements
        OnItemClickListener {

    /**
     * Grid adapters of the pages that currently exist; filled in instantiateItem and shrunk in
     * destroyItem, so its order follows page creation, not page position.
     */
    private List<LiveGiftGridAdapter> pageAdapters = new ArrayList<LiveGiftGridAdapter>();

    private Context context;
    private List<LiveDiamondGiftBean> gifts;
    private OnGiftClickListener giftClickListener;

    public LiveDiamondGiftPageAdapter(Context context, List<LiveDiamondGiftBean> gifts) {
        super();
        this.context = context;
        this.gifts = gifts;
    }

    public List<LiveGiftGridAdapter> getPageAdapters() {
        return pageAdapters;
    }

    @Override
    public int getCount() {
        // Eight gifts per page, rounded up, with a minimum of one page. For example, 17 gifts give
        // 17/8 = 2 plus 1 for the remainder, so 3 pages. An empty list still gives 1 page.
        int size = 0;
        if (gifts.size() >= 0 && gifts != null) {
            if (gifts.size() == 0)
                size = 1;
            else if (gifts.size() % 8 == 0)
                size = gifts.size() / 8;
            else
                size = (gifts.size() / 8) + 1;
        }
        return size;

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the GridView itself as the page key, so an identity check is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gv = (GridView) LayoutInflater.from(context).inflate(
                R.layout.jy_live_dialog_viewpager_item, null);
        int istart = 0;
        int iend = 0;

        // 在此位置取出数据加入list
        istart = position * 8;

        // The last page ends at the list size rather than at a multiple of eight. With 17 gifts,
        // page 2 covers 16 to 17; with none, page 0 covers 0 to 0 and shows an empty grid.
        if ((position + 1) == getCount()) {
            iend = gifts.size();
        } else {
            iend = (position + 1) * 8;
        }

        // The slice is copied into a new list so the grid adapter does not hold a view backed by
        // gifts.
        List<LiveDiamondGiftBean> list = new ArrayList<LiveDiamondGiftBean>();
        List<LiveDiamondGiftBean> subList = gifts.subList(istart, iend);
        if (subList != null) {
            list.addAll(subList);
        }

        LiveGiftGridAdapter adapter = new LiveGiftGridAdapter(context, list, position);
        gv.setAdapter(adapter);
        container.addView(gv);
        // 保存里面的gridview适配器
        pageAdapters.add(adapter);
        gv.setOnItemClickListener(this);

        return gv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((GridView) object);
        // The GridView's adapter is the same object added in instantiateItem, so this removes
        // exactly that page's entry.
        pageAdapters.remove(((GridView) object).getAdapter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid's row id is used as an index into the whole gift list, not the page-local
        // position.
        LiveDiamondGiftBean giftBean = gifts.get((int) id);
        // setGiftClickListener must be called before any gift is clicked, because the listener is
        // called without a check.
        giftClickListener.onGiftClick(giftBean);
    }

    public void setGiftClickListener(OnGiftClickListener clickListener) {
        giftClickListener = clickListener;
    }

    public interface OnGiftClickListener {
        public void onGiftClick(LiveDiamondGiftBean gift);
    }

}
