/*
 * Builds the anchor's gift panel. initView links the tab strip to a view pager backed by
 * JYLiveUIGiftPanelAdapter in anchor mode. It marks the third tab with an unread icon taken from a
 * stored count, and hides the loading spinner when the gift cache already has entries. It then
 * registers observers on the room presenter's data observable and on two observables of
 * JYLiveRoomPresenter. The cast requires the fragment's presenter to be a JYLiveRoomPresenter,
 * otherwise initView throws ClassCastException.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.store.PreferenceStore;

import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.gift.LiveGiftCache;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseLiveAnchorGiftPanel;
import com.cyvaza.live.sdk.base.ui.widget.LiveUIBaseGiftTabLayout;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.liveroom.presenter.JYLiveRoomPresenter;

public class JYLiveUIAnchorGiftPanel extends LiveUIBaseLiveAnchorGiftPanel {

    public JYLiveUIAnchorGiftPanel(@NonNull LiveRoomBaseFragment fragment) {
        super(fragment);
    }

    protected JYLiveUIAnchorGiftPanel(@NonNull LiveRoomFragment fragment, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(fragment, cancelable, cancelListener);
    }

    public JYLiveUIAnchorGiftPanel(@NonNull LiveRoomBaseFragment fragment, int themeResId) {
        super(fragment, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_base_live_room_panel_gift;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {

        // 礼物面板分页
        tabLayout = (LiveUIBaseGiftTabLayout) findViewById(R.id.live_ui_base_tab_gift_top);
        tabLayout.setTabMode(0);

        // 礼物面板详细内容区域
        viewPager = (ViewPager) findViewById(R.id.live_ui_base_vp_gift_area);

        // 适配器
        adapter = new JYLiveUIGiftPanelAdapter((LiveRoomBaseFragment) getFragment(), true);
        viewPager.setAdapter(adapter);
        // The anchor adapter has three pages, so keeping two off-screen pages on each side keeps
        // all three created while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        // 绑定TabLayout与ViewPager联动
        tabLayout.setupWithViewPager(viewPager);

        //设置未读提示
        tabLayout.getTabAt(2).setCustomView(R.layout.live_ui_base_custom_tab_view);
        // Index 2 is the third tab; in anchor order (user gifts, extra, backpack) that is the
        // backpack page. The line assumes at least three tabs exist, because getTabAt returns null
        // otherwise.
        ImageView luckTabIcon = (ImageView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.icon);

        // The icon shows only for a stored count above 0; a count of 0 or less hides it.
        if (PreferenceStore.getInstance().getInt("live_ui_sdk_params", "liveUnreadCount") > 0) {

            luckTabIcon.setVisibility(View.VISIBLE);
        } else {

            luckTabIcon.setVisibility(View.GONE);
        }

        //TabLayout的选中监听
        tabLayout.setOnTabSelectedListener(new AnchorGiftTabListener(this));

        //帮助
        findViewById(R.id.live_ui_base_tv_gift_help).setOnClickListener(new AnchorGiftHelpClickListener(this));

        //礼物列表获取成功前，显示loading
        progressBar = (ProgressBar) findViewById(R.id.live_ui_base_loading);
        // 若礼物获取列表成功，取消loading的显示
        if (LiveGiftCache.getInstance().getGiftCount() > 0) {
            // When the cache is still empty, the spinner stays visible after initView returns.
            progressBar.setVisibility(View.GONE);
        }

        // 订阅更新数据的通知事件，更新列表
        ((LiveRoomBaseFragment) getFragment()).getRoomPresenter().getDataObservable().registerObserver(dataObserver);

        ((JYLiveRoomPresenter) ((LiveRoomBaseFragment) getFragment()).getRoomPresenter()).getGiftDataObservable().registerObserver(giftDataObserver);

        ((JYLiveRoomPresenter) ((LiveRoomBaseFragment) getFragment()).getRoomPresenter()).getGiftExtraObservable().registerObserver(giftDataObserver);
    }

    /**
     * A single AnchorGiftDataObserver bound to this panel is registered with both the gift data
     * and gift extra observables, so a change in either one notifies the same observer.
     */
    DataSetObserver giftDataObserver = new AnchorGiftDataObserver(this);

}
