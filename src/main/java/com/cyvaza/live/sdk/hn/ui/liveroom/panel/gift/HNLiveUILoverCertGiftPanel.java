/*
 * Gift panel for the lover-certification flow, a bottom panel that holds its own tab strip, pager,
 * adapter and loading bar. initData installs the dismiss and show listeners, and initView wires
 * the tabs to HNLiveUILoverGiftPanelAdapter, which also receives this panel. initView registers
 * dataObserver on HNLiveRoomPresenter's lover-gift observable instead of the general gift
 * observable. updateGiftUser forwards a recipient to the first page, and panelType is a
 * synchronized value that the listeners and pages can read.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.LiveUIBaseGiftPanelAdapter;
import com.cyvaza.live.sdk.base.ui.widget.LiveUIBaseGiftTabLayout;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.liveroom.fragment.HNLiveRoomFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.manager.HNGiftManager;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.adapters.HNLiveUILoverGiftPanelAdapter;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.page.LoverGiftPanel;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenter.HNLiveRoomPresenter;

/**
 * 类描述：礼物面板
 */
public class HNLiveUILoverCertGiftPanel extends LiveBottomPanelForFragment {
    /**
     * Stays null until initView runs; the same holds for the pager, adapter and progress bar.
     */
    protected LiveUIBaseGiftTabLayout tabLayout;
    protected ViewPager viewPager;
    protected LiveUIBaseGiftPanelAdapter adapter;
    protected ProgressBar progressBar;

    /**
     * Defaults to 1 until setPanelType is called; both accessors synchronize on the panel, so
     * reads and writes from different threads see a consistent value.
     */
    private int panelType = 1;

    /**
     * Created with the panel, so it exists before initView registers it on the lover-gift
     * observable.
     */
    protected DataSetObserver dataObserver = new LoverCertGiftDataObserver(this);

    public HNLiveUILoverCertGiftPanel(@NonNull Fragment fragment) {
        super(fragment);
    }


    public synchronized void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public synchronized int getPanelType() {
        return panelType;
    }

    /**
     * Does nothing when initView has not yet built the adapter, when there are no pages, or when
     * page 0 is not a LoverGiftPanel; only that first page receives the user.
     */
    public void updateGiftUser(LiveUser liveUser) {
        if (adapter != null
                && adapter.getPages() != null
                && adapter.getPages().size() > 0
                && adapter.getPages().get(0) instanceof LoverGiftPanel) {
            ((LoverGiftPanel) adapter.getPages().get(0)).setGiftUser(liveUser);
        }
    }

    @Override
    public void initData() {
        // Both listeners take the panel itself, so they can read its state, such as panelType,
        // when the panel is shown or dismissed.
        setOnDismissListener(new AuthResultHandler(this));

        setOnShowListener(new LoverCertGiftShowListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_base_live_room_panel_gift;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.live_ui_base_tab_gift_top);
        tabLayout.setTabMode(0);

        viewPager = findViewById(R.id.live_ui_base_vp_gift_area);
        // Unlike the anchor and viewer panels, this adapter also gets the panel, which lets its
        // pages reach back to it, for example through updateGiftUser.
        adapter = new HNLiveUILoverGiftPanelAdapter(((LiveRoomBaseFragment) getFragment()), this, true);
        viewPager.setAdapter(adapter);
        // ViewPager raises a limit below 1 to 1, so one neighbouring page is kept on each side.
        viewPager.setOffscreenPageLimit(0);

        // Called after setAdapter so the tabs are generated from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        ((TextView) findViewById(R.id.live_ui_base_tv_gift_help)).setText("充值 >");
        findViewById(R.id.live_ui_base_tv_gift_help).setOnClickListener(new LoverCertGiftHelpClickListener(this));

        progressBar = findViewById(R.id.live_ui_base_loading);
        // Reads the count from HNGiftManager, not GiftManager; the bar stays visible when that
        // count is 0.
        if (HNGiftManager.getInstance().getGiftCount() > 0) {
            progressBar.setVisibility(View.GONE);
        }
        ((HNLiveRoomPresenter) ((HNLiveRoomFragment) getFragment()).getRoomPresenter()).getLoverGiftObservable().registerObserver(dataObserver);
    }

    public HNLiveUILoverCertGiftPanel(@NonNull Fragment fragment, int i) {
        super(fragment, i);
    }

    protected HNLiveUILoverCertGiftPanel(@NonNull Fragment fragment, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(fragment, cancelable, cancelListener);
    }
}
