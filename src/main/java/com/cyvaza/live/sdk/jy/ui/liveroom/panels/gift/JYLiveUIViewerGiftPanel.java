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
import com.cyvaza.live.sdk.base.ui.liveroom.gift.LiveGiftCache;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseViewerGiftPanel;
import com.cyvaza.live.sdk.base.ui.widget.LiveUIBaseGiftTabLayout;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.liveroom.presenter.JYLiveRoomPresenter;

/**
 * Viewer gift panel. It builds the adapter with isLiveAnchor false, so it has four pages, with
 * ViewerGiftPage second.
 */
public class JYLiveUIViewerGiftPanel extends LiveUIBaseViewerGiftPanel {

    public JYLiveUIViewerGiftPanel(@NonNull LiveRoomBaseFragment fragment) {
        super(fragment);
    }

    protected JYLiveUIViewerGiftPanel(@NonNull LiveRoomBaseFragment fragment, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(fragment, cancelable, onCancelListener);
    }

    public JYLiveUIViewerGiftPanel(@NonNull LiveRoomBaseFragment fragment, int themeResId) {
        super(fragment, themeResId);
    }

    @Override
    public int getLayoutId() {
        // Same layout as the anchor panel.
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
        adapter = new JYLiveUIGiftPanelAdapter((LiveRoomBaseFragment) getFragment(), false);
        viewPager.setAdapter(adapter);
        // With four pages and a limit of 2, page 3 is created only once the current page is 1 or
        // later. From page 0, only pages 0 to 2 are kept.
        viewPager.setOffscreenPageLimit(2);

        // 绑定TabLayout与ViewPager联动
        tabLayout.setupWithViewPager(viewPager);

        // 设置未读提示
        tabLayout.getTabAt(3).setCustomView(R.layout.live_ui_base_custom_tab_view);
        // Index 3 is the backpack tab here, because the viewer page shifts it one place from the
        // anchor's index 2.
        ImageView luckTabIcon = tabLayout.getTabAt(3).getCustomView().findViewById(R.id.icon);

        // The marker is made visible or hidden on every build, so it always matches the stored
        // unread count.
        if (PreferenceStore.getInstance().getInt("live_ui_sdk_params", "liveUnreadCount") > 0) {

            luckTabIcon.setVisibility(View.VISIBLE);
        } else {

            luckTabIcon.setVisibility(View.GONE);
        }

        // TabLayout的选中监听
        tabLayout.setOnTabSelectedListener(new ViewerGiftTabListener(this));

        // 帮助
        findViewById(R.id.live_ui_base_tv_gift_help).setOnClickListener(new ViewerGiftHelpClickListener(this));

        // 礼物列表获取成功前，显示loading
        progressBar = (ProgressBar) findViewById(R.id.live_ui_base_loading);
        //若礼物获取列表成功，取消loading的显示
        if (LiveGiftCache.getInstance().getGiftCount() > 0) {
            // When the cache is empty, the loading spinner is left visible.
            progressBar.setVisibility(View.GONE);
        }

        // 订阅更新数据的通知事件，更新列表
        ((LiveRoomBaseFragment) getFragment()).getRoomPresenter().getDataObservable().registerObserver(dataObserver);

        ((JYLiveRoomPresenter) ((LiveRoomBaseFragment) getFragment()).getRoomPresenter()).getGiftDataObservable().registerObserver(giftDataObserver);

        ((JYLiveRoomPresenter) ((LiveRoomBaseFragment) getFragment()).getRoomPresenter()).getGiftExtraObservable().registerObserver(giftDataObserver);
    }

    /**
     * One observer instance is registered on both gift observables.
     */
    DataSetObserver giftDataObserver = new ViewerGiftDataObserver(this);

}
