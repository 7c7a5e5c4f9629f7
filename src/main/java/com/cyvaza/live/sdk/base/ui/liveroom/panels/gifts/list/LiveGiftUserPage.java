package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.GiftListPage;

import java.util.List;

/**
 * The gift panel's gift list (its first tab): the room's gifts, eight a page, paid in diamonds, to
 * the anchor or the user the panel is opened for.
 */
public class LiveGiftUserPage extends GiftListPage {

    private LiveUIBaseGiftListPagerAdapter pagerAdapter;

    public LiveGiftUserPage(LiveRoomBaseFragment fragment) {
        super(fragment, R.string.live_ui_base_gift_tab_list);
    }

    @Override
    protected View createListView() {
        ViewPager pager = new ViewPager(fragment.getActivity());
        pagerAdapter = new LiveUIBaseGiftListPagerAdapter(fragment);
        pager.setAdapter(pagerAdapter);
        return pager;
    }

    @Override
    protected List<GiftInfo> getGifts() {
        return GiftManager.getInstance().getGifts();
    }

    @Override
    protected void refreshList() {
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter.refreshAll();
    }
}
