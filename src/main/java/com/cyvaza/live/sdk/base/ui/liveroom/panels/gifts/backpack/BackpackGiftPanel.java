package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.backpack;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.BackpackGiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.GiftListPage;

import java.util.List;

/**
 * The gift panel's backpack tab: the gifts the user holds, eight a page, each with how many are
 * held; one sent is taken from the backpack.
 */
public class BackpackGiftPanel extends GiftListPage {

    private LiveUIBaseBackpackGiftListPagerAdapter pagerAdapter;

    public BackpackGiftPanel(LiveRoomBaseFragment fragment) {
        super(fragment, R.string.live_ui_base_gift_tab_backpack);
    }

    @Override
    protected View createListView() {
        ViewPager pager = new ViewPager(fragment.getActivity());
        pagerAdapter = new LiveUIBaseBackpackGiftListPagerAdapter(fragment);
        pager.setAdapter(pagerAdapter);
        return pager;
    }

    @Override
    protected List<GiftInfo> getGifts() {
        return BackpackGiftManager.getInstance().getGifts();
    }

    @Override
    protected void refreshList() {
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isBackpack() {
        return true;
    }
}
