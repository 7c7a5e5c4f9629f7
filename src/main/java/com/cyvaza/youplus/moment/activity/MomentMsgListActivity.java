/*
 * Lists comment messages about moments in a list that supports pull-to-refresh and load-more,
 * backed by the MomentMsgCache singleton. onCreate creates MsgListPresenter, then builds the
 * banner and the list, and initList resets the cache before starting the first load. The cache's
 * page value doubles as a mode marker. onRefresh sets it to -1, and onLoadSuccess treats -1 as a
 * refresh: it ends the refresh and clears old items before adding the new batch, then sets the
 * page back to 1. Empty and bad-network status pages are registered by string key and shown from
 * the presenter callbacks.
 */
package com.cyvaza.youplus.moment.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.refresh.MageRefreshHeader;
import syvelio.mage.intent.jump.PageJumper;

import com.syvelio.ui.page.PageBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.page.status.StatusPageBuilder;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.cache.MomentMsgCache;
import com.cyvaza.youplus.callbacks.MsgListCallback;
import com.cyvaza.youplus.model.MomentMsgBean;
import com.cyvaza.youplus.presenters.MsgListPresenter;
import com.cyvaza.youplus.viewholder.MomentMsgViewHolder;

import java.util.List;

/**
 * 描述：动态消息页面
 */
public class MomentMsgListActivity extends JY_Activity implements MsgListCallback, PageBehavior, LoadMoreBehavior, BannerCallback {

    /**
     * This presenter loads the message list and reports back through this activity's
     * MsgListCallback methods.
     */
    MsgListPresenter msgPresenter;

    private ListTemplateLayout listLayout;
    private AdapterForActivity adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化布局
        View root = LayoutInflater.from(this).inflate(R.layout.activity_moment_msg_list, null);
        setContentView(root);

        msgPresenter = new MsgListPresenter(this);

        // 初始化listlayout
        listLayout = (ListTemplateLayout) findViewById(R.id.list_layout);

        // 初始化banner
        initBanner(root);

        // 初始化list
        initList();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public MageRefreshHeader getRefreshHeader() {
        return null;
    }

    /**
     * 初始化List
     */
    private void initList() {

        // The cache is a singleton that outlives this page, so it is cleared and put on page 1
        // before the adapter is built. Without this, items from an earlier visit would appear.
        if (adapter == null) {
            MomentMsgCache.getInstance().clear();
            MomentMsgCache.getInstance().setPage(1);
            // The adapter reads straight from the cache and binds every item, as view type 0, to
            // MomentMsgViewHolder.
            adapter = AdapterBuilder.create(this, new MsgListAdapterListener(this))
                    .setDataSource(MomentMsgCache.getInstance())
                    .bindViewHolder(0, MomentMsgViewHolder.class)
                    .build();
        }

        listLayout.setRefreshUiBehavior(this);
        listLayout.setLoadMoreBehavior(this);
        listLayout.setLoadMoreEnable(true);
        listLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is set only after the behaviours and layout manager are in place; status
        // pages and the first load follow.
        listLayout.setRecyclerViewAdapter(adapter);

        // 初始化空页面
        initStatusViews();

        // 获取动态消息
        msgPresenter.loadMsgList(this);
    }

    /**
     * 初始化空页面等状态页面
     */
    private void initStatusViews() {

        // 空页面
        StatusPageBuilder emptyStatusBuilder = new StatusPageBuilder();
        emptyStatusBuilder.setImage(R.drawable.bg_moment_empty)
                .setText("您还没有评论消息哦！")
                .setShowButton(false)
                .build(getContext(), new MsgListEmptyRetry(this));
        // These status page keys must match the strings passed to showStatusPage later. The empty
        // page shows no button.
        listLayout.addStatusPage("jy_a_page_status_empty", emptyStatusBuilder.getView());

        // 断网时的页面
        StatusPageBuilder networkBuilder = new StatusPageBuilder();
        networkBuilder.build(getContext(), new MsgListNetworkRetry(this));
        listLayout.addStatusPage("jy_a_page_status_bad_network", networkBuilder.getView());
    }

    @Override
    public void onLoadSuccess(List<MomentMsgBean> msgList) {

        // 刷新情况下
        if (MomentMsgCache.getInstance().getPage() == -1) {
            // A page of -1 marks a pull-to-refresh, so the spinner is stopped and old items are
            // cleared, letting the new batch replace them.
            listLayout.finishRefresh();

            MomentMsgCache.getInstance().clear();
        }

        // An empty batch marks the end of paging for load-more.
        if (msgList.isEmpty()) {
            listLayout.setNoMoreData();
        }

        MomentMsgCache.getInstance().addAll(msgList);

        // The empty page shows only when the cache holds nothing after the add. For example, a
        // refresh that returns 0 items clears the cache and ends up here.
        if (MomentMsgCache.getInstance().size() == 0) {
            listLayout.showStatusPage("jy_a_page_status_empty");
        }

        adapter.notifyDataSetChanged();

        // The page is reset to 1 after every success, which leaves refresh mode so the next call
        // counts as a normal load.
        MomentMsgCache.getInstance().setPage(1);
    }

    @Override
    public void onEmptyData(String errMsg) {
        listLayout.showStatusPage("jy_a_page_status_empty");
    }

    @Override
    public void onNetworkError() {
        listLayout.showStatusPage("jy_a_page_status_bad_network");
    }

    @Override
    public void onLoadMore() {
        msgPresenter.loadMsgList(this);
    }

    @Override
    public void onRefresh() {
        // The refresh marker is set before load-more is reset and data is requested, so
        // onLoadSuccess knows to clear the old list.
        MomentMsgCache.getInstance().setPage(-1);
        listLayout.resetLoadMore();
        msgPresenter.loadMsgList(this);
    }

    @Override
    public void onListRefreshed() {

    }

    @Override
    public void onPageClosed() {

    }

    /**
     * 初始化banner
     */
    private void initBanner(View root) {

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.up_im_message);
        bannerPresenter.showRightButton1Image(R.drawable.jy_moment_msg_title_right_icon);
    }

    @Override
    public void onBannerClick(View v, int id) {
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (v.getId() == R.id.banner_btn_right1) {
            // Jumps using page code 345010, the same value MineMomentActivity uses as its default
            // source.
            new PageJumper("345010").go(this);
        }
    }
}
