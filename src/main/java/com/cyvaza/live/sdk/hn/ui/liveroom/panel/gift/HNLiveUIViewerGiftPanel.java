/*
 * Viewer-side gift panel that fills the shared gift layout using HNLiveUIGiftPanelAdapter, created
 * with its flag set to false, whereas the anchor panel passes true. initView finds the tab strip
 * and pager, sets the adapter before linking the tabs so they mirror its pages, and attaches
 * ViewerGiftHelpClickListener to the help view. The loading bar is hidden at once when GiftManager
 * already has gifts. The inherited dataObserver is registered on the room presenter's gift
 * observable so later data changes reach the panel.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseViewerGiftPanel;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.adapters.HNLiveUIGiftPanelAdapter;

public class HNLiveUIViewerGiftPanel extends LiveUIBaseViewerGiftPanel {
    protected HNLiveUIViewerGiftPanel(@NonNull LiveRoomBaseFragment fragment, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(fragment, cancelable, cancelListener);
    }

    public HNLiveUIViewerGiftPanel(@NonNull LiveRoomBaseFragment f) {
        super(f);
    }

    public HNLiveUIViewerGiftPanel(@NonNull LiveRoomBaseFragment f, int i) {
        super(f, i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_base_live_room_panel_gift;
    }

    /**
     * Requires getFragment() to be a LiveRoomBaseFragment, because the adapter and the presenter
     * lookup both cast it.
     */
    @Override
    public void initView() {
        tabLayout = findViewById(R.id.live_ui_base_tab_gift_top);
        tabLayout.setTabMode(0);

        viewPager = findViewById(R.id.live_ui_base_vp_gift_area);
        adapter = new HNLiveUIGiftPanelAdapter(((LiveRoomBaseFragment) getFragment()), false);
        viewPager.setAdapter(adapter);
        // ViewPager treats 0 as 1, so the adjacent pages are still kept in memory.
        viewPager.setOffscreenPageLimit(0);

        // The adapter must be set first, since the tabs are created from its pages here.
        tabLayout.setupWithViewPager(viewPager);

        ((TextView) findViewById(R.id.live_ui_base_tv_gift_help)).setText("充值 >");
        findViewById(R.id.live_ui_base_tv_gift_help).setOnClickListener(new ViewerGiftHelpClickListener(this));

        progressBar = findViewById(R.id.live_ui_base_loading);
        // When no gifts are cached the bar keeps its layout visibility.
        if (GiftManager.getInstance().getGiftCount() > 0) {
            progressBar.setVisibility(View.GONE);
        }
        ((LiveRoomBaseFragment)getFragment()).getRoomPresenter().getGiftObservable().registerObserver(dataObserver);
    }

}
