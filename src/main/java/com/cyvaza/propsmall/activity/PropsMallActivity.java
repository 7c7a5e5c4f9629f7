/*
 * Main props mall page: a grouped list of items loaded for a source, with the usual shared
 * empty/error view. onCreate reads the extras "uid", "isShowAll", "rid", "src", "isDisplay" and
 * "isFromUPlus", then builds the banner, the RecyclerView with a PropsMallGroupAdapter and the
 * empty view. It then sends a PropsMallRequest with source, showAll and fromUPlus. Results come
 * through PropsMallCallback: failure shows network error, empty shows no-data, success shows the
 * list and refreshes the adapter. Send-success and finish events close the page only when a
 * recipient userId was passed in.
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
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.adapter.PropsMallGroupAdapter;
import com.cyvaza.propsmall.callback.PropsMallCallback;
import com.cyvaza.propsmall.request.PropsMallRequest;

import org.simple.eventbus.Subscriber;

/**
 * 道具商城页
 */

public class PropsMallActivity extends JY_Activity implements BannerCallback, PropsMallCallback {

    private PropsMallGroupAdapter mallAdapter;
    private RecyclerView recyclerView;

    public String userId;
    /**
     * Replaced from the "isShowAll" extra in onCreate, still defaulting to false, and passed to
     * the request.
     */
    public boolean showAll = false;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Set from "isDisplay" in onCreate, defaulting to 1 when that extra is absent.
     */
    public int displayMode = 1;

    /**
     * Value of the "src" extra, passed unchanged to the mall request; it may be null when the
     * extra is missing.
     */
    public String source;

    public String recordId;

    // 是否是uplus界面打开的商城
    public int fromUPlus = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 读取从外部携带过来的Extras类型数据
        readIntentExtras();

        // The extras are read first so source, showAll and fromUPlus are set before loadPropsMall
        // runs.
        super.onCreate(savedInstanceState);

        // Mall layout, separate from the account pages; it still has to provide recycler_view and
        // the banner views.
        View rootView = View.inflate(this, R.layout.jy_propsmall_activity_props_mall, null);

        setContentView(rootView);

        // 初始化头部banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, rootView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.jy_props_mall_title);

        // 初始化RecyclerView的布局管理器
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);

        // 初始化适配器
        mallAdapter = new PropsMallGroupAdapter(this);
        recyclerView.setAdapter(mallAdapter);

        // 初始化页面管理器
        initEmptyView();

        // 加载道具商城
        loadPropsMall();

    }

    // 初始化空状态的布局
    private void initEmptyView() {

        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);

        emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);

        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        // The mall uses the "no data" text, both here and in showNoData.
        emptyText.setText(R.string.jy_props_mall_no_data);

        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().attach(this);
    }

    // 把recyclerView显示出来
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    // 显示没有道具
    public void showNoData() {

        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText.setText(R.string.jy_props_mall_no_data);

        recyclerView.setVisibility(View.GONE);
        // Hides the list and shows the shared status view; showContent undoes both.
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

        // 获得userId数据
        userId = IntentHelper.getString("uid", getIntent());

        // 获得showAll数据
        showAll = IntentHelper.getBoolean("isShowAll", getIntent(), false);

        // 获得recordId数据
        recordId = getIntent().getStringExtra("rid");

        // 获得Source数据
        source = getIntent().getStringExtra("src");

        // 获得displayMode数据
        displayMode = getIntent().getIntExtra("isDisplay", 1);

        // 获得isFromUPlus数据
        fromUPlus = getIntent().getIntExtra("isFromUPlus", 0);
    }

    /**
     * 发送读取道具商城信息的请求
     */
    private void loadPropsMall() {
        // userId is not sent; the list depends only on source, showAll and fromUPlus.
        new PropsMallRequest(this).load(this, source, showAll, fromUPlus);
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
    public void onMallLoadFailed() {
        // This callback carries no message; every failure shows the same network-error view.
        showNetworkError();
    }

    @Override
    public void onMallEmpty() {
        showNoData();
    }

    @Override
    public void onMallLoaded() {
        showContent();
        // Switch the view before refreshing, so a later success replaces an earlier error or empty
        // view.
        mallAdapter.notifyDataSetChanged();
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
     * With no userId (plain browsing) the page stays open after a send; with a recipient it
     * closes.
     */
    @Subscriber(tag = "com.cyvaza.action.send.gift.success")
    public void sendGiftSuccess(PropBean giftBean) {

        // userId不为空时关闭页面
        if (!StringUtils.isEmpty(userId))
            finish();

    }

    @Subscriber(tag = "com.cyvaza.finish.activity")
    public void closePage(PropBean giftBean) {

        // The same userId rule applies to the shared finish event.
        if (!StringUtils.isEmpty(userId))
            finish();

    }

}
