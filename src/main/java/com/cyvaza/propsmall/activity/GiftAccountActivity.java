/*
 * Shows one user's gift account as a list, with one empty view reused for both the "no gifts" and
 * "network error" states. onCreate first reads the intent extras, then builds the banner, the
 * RecyclerView with its GiftAccountAdapter and the empty view, and finally sends a
 * GiftAccountRequest that reports back through the PropsListCallback methods. Those callbacks only
 * switch which view is visible and tell the adapter to refresh; the list data never passes through
 * this class. A send-gift-success event either closes the page or reloads it, and onDestroy
 * releases the GiftAccountManager singleton.
 */
package com.cyvaza.propsmall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.adapter.GiftAccountAdapter;
import com.cyvaza.propsmall.request.GiftAccountRequest;
import com.cyvaza.propsmall.callback.PropsListCallback;
import com.cyvaza.propsmall.cache.GiftAccountManager;

import org.simple.eventbus.Subscriber;

/**
 * 道具商城-礼物账户页
 */

public class GiftAccountActivity extends JY_Activity implements BannerCallback, PropsListCallback {

    private GiftAccountAdapter giftAdapter;
    private RecyclerView recyclerView;

    public String userId;
    public String recordId;
    public ImageView emptyImage;
    public TextView emptyText;
    private boolean fromChat;
    /**
     * Overwritten in readIntentExtras on every onCreate; when the "isDisplay" extra is absent it
     * becomes 1, not this initial 0.
     */
    private int displayMode = 0;

    public int fromUPlus = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 读取从外部携带过来的Extras类型数据
        readIntentExtras();

        // readIntentExtras has already run above, since getIntent works before the base onCreate;
        // userId, displayMode and fromChat are set before the request below reads them.
        super.onCreate(savedInstanceState);

        // Inflated with no parent and then set as content; the same root is handed to the banner
        // presenter so it looks up the banner views inside it.
        View rootView = View.inflate(this, R.layout.jy_propsmall_activity_props_account, null);

        setContentView(rootView);

        // 初始化头部banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, rootView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.jy_props_mall_gift_account);

        // 初始化RecyclerView的布局管理器
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);

        // 初始化适配器
        giftAdapter = new GiftAccountAdapter(this);
        recyclerView.setAdapter(giftAdapter);

        // 初始化页面管理器
        initEmptyView();

        // 加载礼物帐号
        loadGiftAccount();
    }

    @Override
    protected void onDestroy() {
        // The GiftAccountManager singleton is released on every destroy of this page, after the
        // base class has run its own teardown.
        super.onDestroy();

        // 释放单例对象
        GiftAccountManager.getInstance().release();
    }

    // 初始化空状态的布局
    private void initEmptyView() {

        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);

        emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);

        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_props_mall_no_gift);

        // The key "jy_a_page_status_empty" has to match the one used by showContent, showNoGifts
        // and showNetworkError, or those calls will not reach this view.
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().attach(this);
    }

    // 把recyclerView显示出来
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        // Undoes showNoGifts and showNetworkError: both hide the list and show the status view, so
        // this restores both.
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    // 显示没有礼物
    public void showNoGifts() {

        // The image and text are set again here because showNetworkError writes to the same two
        // views; without this, an empty result after a failure would still show the no-network
        // message.
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText.setText(R.string.jy_props_mall_no_gift);

        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    // 显示网络异常
    public void showNetworkError() {

        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);

        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * 读取从外部携带过来的Extras类型数据
     */
    private void readIntentExtras() {

        Intent intent = getIntent();

        // 获得userId数据
        userId = IntentHelper.getString("uid", getIntent());

        // 获得displayMode数据
        displayMode = intent.getIntExtra("isDisplay", 1);

        // 获得recordId数据
        recordId = intent.getStringExtra("rid");

        // 获得isFromChat数据
        fromChat = intent.getBooleanExtra("isFromChat", false);

        // 获得isFromUPlus数据
        fromUPlus = getIntent().getIntExtra("isFromUPlus", 0);
    }

    /**
     * 发送读取礼物帐号信息的请求
     */
    private void loadGiftAccount() {
        // Runs only after initEmptyView, because every result callback writes to emptyImage and
        // emptyText. This activity is both the context and the callback, so results come back
        // through onListLoaded, onListEmpty and onListLoadFailed.
        new GiftAccountRequest(this).load(this, userId, fromChat, displayMode);
    }

    @Override
    public void onBannerClick(View v, int img) {
        // Only the left banner button is handled; clicks on any other banner view are ignored.
        if (v.getId() == R.id.banner_btn_left1)
            finish();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onListLoadFailed(String message) {
        // The failure message is dropped; every failure shows the same network-error view.
        showNetworkError();
    }

    @Override
    public void onListEmpty() {
        showNoGifts();
    }

    @Override
    public void onListLoaded() {
        showContent();
        // The view is switched first and the adapter refreshed afterwards, so a reload after an
        // empty or failed result makes the list visible again.
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    /**
     * When the page was opened for a specific userId it closes after a successful send; with no
     * userId it stays open and requests the account list again.
     */
    @Subscriber(tag = "com.cyvaza.action.send.gift.success")
    public void sendGiftSuccess(PropBean giftBean) {

        // userId不为空时关闭页面
        if (!StringUtils.isEmpty(userId))
            finish();

            // 否则刷新数据
        else
            loadGiftAccount();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
