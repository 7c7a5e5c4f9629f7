/*
 * Lists the current user's prop accounts, with the empty view shared by the "no props" and
 * network-error states. Unlike the other pages it reads no intent extras, subscribes to no events
 * and releases no singleton. onCreate builds the banner, the RecyclerView with a
 * PropAccountAdapter and the empty view, then sends a PropAccountRequest. The PropsListCallback
 * methods switch between the list, the empty view and the error view, and refresh the adapter on
 * success.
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

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.adapter.PropAccountAdapter;
import com.cyvaza.propsmall.request.PropAccountRequest;
import com.cyvaza.propsmall.callback.PropsListCallback;

/**
 * 道具商城-道具账户页
 */

public class PropAccountActivity extends JY_Activity implements BannerCallback, PropsListCallback {

    private PropAccountAdapter accountAdapter;
    private RecyclerView recyclerView;

    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares the account layout with the gift and my-props pages, so recycler_view and the
        // banner ids come from there.
        View rootView = View.inflate(this, R.layout.jy_propsmall_activity_props_account, null);

        setContentView(rootView);

        // 初始化头部banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, rootView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.jy_props_mall_prop_account);

        // 初始化RecyclerView的布局管理器
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);

        // 初始化适配器
        accountAdapter = new PropAccountAdapter(this);
        // The adapter is only ever told to refresh; this class does not hand it any list.
        recyclerView.setAdapter(accountAdapter);

        // 初始化页面管理器
        initEmptyView();

        // 加载道具帐号
        loadPropAccount();

    }

    // 初始化空状态的布局
    private void initEmptyView() {

        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);

        emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);

        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        // This page uses the "no prop" text, both here and in showNoProps.
        emptyText.setText(R.string.jy_props_mall_no_prop);

        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        // The status view is registered under its key before attach; show and hide calls below use
        // the same key.
        getPageStatusManager().attach(this);
    }

    // 把recyclerView显示出来
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    // 显示没有道具
    public void showNoProps() {

        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText.setText(R.string.jy_props_mall_no_prop);

        recyclerView.setVisibility(View.GONE);
        // The image and text are set again because showNetworkError replaces them on the same
        // views.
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
     * 发送读取道具帐号信息的请求
     */
    private void loadPropAccount() {
        // This activity is both the context and the callback; the request takes nothing else.
        new PropAccountRequest(this).load(this);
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
        // The message is ignored; all failures show the no-network state.
        showNetworkError();
    }

    @Override
    public void onListEmpty() {
        showNoProps();
    }

    @Override
    public void onListLoaded() {
        showContent();
        // Making the list visible first means a successful reload replaces an earlier empty or
        // error view.
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    public void needShowLoading() {
        // Loading is shown on the request's signal; onRequestStart stays empty.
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

}
