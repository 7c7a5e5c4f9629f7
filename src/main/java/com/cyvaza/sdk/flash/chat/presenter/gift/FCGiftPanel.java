/*
 * Bottom dialog that shows the gift pages in a view pager with a tab strip above it, using the
 * presenter manager's activity as its context. The views are wired in the constructor, and show
 * and dismiss are handled by separate listener objects that are given this panel.
 */
package com.cyvaza.sdk.flash.chat.presenter.gift;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.live.sdk.base.ui.widget.LiveUIBaseGiftTabLayout;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.framework.dialog.FCBottomDialog;

/**
 * 礼物面板
 */
public class FCGiftPanel extends FCBottomDialog {

    FCGiftPanelAdapter adapter;

    FCPresenterManager presenterManager;

    public FCGiftPanel(@NonNull FCPresenterManager presenterManager) {
        super(presenterManager.getActivity());
        this.presenterManager = presenterManager;
        // Field initializers for showListener and dismissListener run right after super, so both
        // are non-null by the time they are registered here.
        initViews();
        setOnShowListener(showListener);
        setOnDismissListener(dismissListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lib_fc_dialog_gift;
    }

    private LiveUIBaseGiftTabLayout tabLayout;
    private ViewPager viewPager;

    private void initViews() {
        tabLayout = findViewById(R.id.tab_gift_top); // 礼物的顶部tab
        tabLayout.setTabMode(0);  // 设置tab模式
        viewPager = findViewById(R.id.vp_gift_area); // 要展示的礼物内容区域
        adapter = new FCGiftPanelAdapter(presenterManager);

        //设置适配器
        viewPager.setAdapter(adapter);
        // Keeps every page but the current one alive offscreen; with the two pages the adapter
        // creates, the limit is 1.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }


    // 显示监听
    private DialogInterface.OnShowListener showListener = new GiftShowListener(this);

    // 消失监听
    private DialogInterface.OnDismissListener dismissListener = new GiftDismissListener(this);
}
