/*
 * Shows the current user's props grouped in a list, reusing the account page layout and the same
 * empty/network-error switching as the gift account page. onCreate reads "uid" and "rid" from the
 * intent, builds the banner, the RecyclerView with a MyPropsGroupAdapter and the empty view, then
 * sends a MyPropsRequest whose results come back through the PropsListCallback methods. Those
 * callbacks only toggle visibility and refresh the adapter. Any gift-send-success or
 * finish-activity event closes the page, and onDestroy releases the MyPropsGroupManager singleton.
 */
package com.cyvaza.propsmall.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.intent.IntentHelper;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.adapter.MyPropsGroupAdapter;
import com.cyvaza.propsmall.cache.MyPropsGroupManager;
import com.cyvaza.propsmall.request.MyPropsRequest;
import com.cyvaza.propsmall.callback.PropsListCallback;

import org.simple.eventbus.Subscriber;

/**
 * 道具商城-我的道具页
 */

public class MyPropsActivity extends JY_Activity implements BannerCallback, PropsListCallback {

    private MyPropsGroupAdapter propsAdapter;

    private RecyclerView recyclerView;

    public String userId;
    public String recordId;
    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 读取从外部携带过来的Extras类型数据
        userId = IntentHelper.getString("uid", getIntent());
        // The extras are read before the base onCreate, matching the other props-mall pages.
        recordId = getIntent().getStringExtra("rid");

        super.onCreate(savedInstanceState);

        // Same layout as the gift account page; it must contain recycler_view and the banner views
        // looked up below.
        View rootView = View.inflate(this, R.layout.jy_propsmall_activity_props_account, null);

        setContentView(rootView);

        // 初始化头部banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, rootView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.jy_props_mall_my_props);

        // 初始化RecyclerView的布局管理器
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);

        // 初始化适配器
        propsAdapter = new MyPropsGroupAdapter(this);
        // The adapter is built from the activity alone; the grouped data reaches it outside this
        // class, and this page only calls notifyDataSetChanged.
        recyclerView.setAdapter(propsAdapter);

        // 初始化页面管理器
        initEmptyView();

        // 加载我的道具
        loadMyProps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放单例对象
        MyPropsGroupManager.getInstance().release();
    }

    // 初始化空状态的布局
    private void initEmptyView() {

        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);

        emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);

        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        // The empty state uses the "no gift" string, the same text showNoProps sets, so the first
        // and later empty views look identical.
        emptyText.setText(R.string.jy_props_mall_no_gift);

        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().attach(this);
    }

    // 把recyclerView显示出来
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    // 显示没有礼物
    public void showNoProps() {

        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText.setText(R.string.jy_props_mall_no_gift);

        recyclerView.setVisibility(View.GONE);
        // Hides the list and shows the shared status view; showContent reverses both steps.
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
     * 发送读取我的道具的请求
     */
    private void loadMyProps() {
        // No user id or other extras are sent; the request takes only the context and this
        // callback.
        new MyPropsRequest(this).load(this);
    }

    @Override
    public void onBannerClick(View v, int img) {
        if (v.getId() == R.id.banner_btn_left1)
            finish();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onListLoadFailed(String message) {
        // The message is not shown; any failure maps to the network-error view.
        showNetworkError();
    }

    @Override
    public void onListEmpty() {
        showNoProps();
    }

    @Override
    public void onListLoaded() {
        showContent();
        // Switch the view before refreshing, so a successful reload after an error shows the list
        // again.
        propsAdapter.notifyDataSetChanged();
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Closes on every successful gift send, with no check on userId, unlike the gift account and
     * mall pages.
     */
    @Subscriber(tag = "com.cyvaza.action.send.gift.success")
    public void sendGiftSuccess(PropBean giftBean) {

        // 关闭页面
        finish();
    }

    /**
     * Closes on the shared finish-activity event whatever bean it carries.
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    public void closePage(PropBean giftBean) {
        finish();
    }

}
